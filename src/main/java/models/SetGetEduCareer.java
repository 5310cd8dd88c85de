/*
 * Plain holder for one education row, each field read and written directly by its getter and
 * setter. Nothing is checked or converted, so the holder keeps whatever order and spelling the
 * caller supplies.
 */
package models;

/**
 * Holds one education row: certificate, degree, institute, year, marks and board, all kept as strings.
 */
public class SetGetEduCareer {
    String certificate;
    String degree;
    String institute;
    /**
     * Kept as text, so the year is neither range-checked nor parsed here.
     */
    String year;
    /**
     * Marks are a string, so a percentage or a CGPA is stored as typed, with no numeric conversion
     * or range check.
     */
    String marks;
    String board;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }
}

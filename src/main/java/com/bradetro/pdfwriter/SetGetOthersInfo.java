/*
 * Plain holder for the remaining personal details of one record, each field read and written
 * directly by its getter and setter. Nothing is checked or converted, so any string, including
 * null or empty, is kept exactly as given and returned unchanged.
 */
package com.bradetro.pdfwriter;

/**
 * Holds the other personal details: parents' names and occupations, gender, marital status, language and date of birth, all kept as strings.
 */
public class SetGetOthersInfo {
    /**
     * The fields are package-private, so other classes in com.bradetro.pdfwriter can read and
     * write them without going through the accessors.
     */
    String fathersName;
    String fathersOccupation;
    String mothersName;
    String mothersOccupation;
    String gender;
    String maritalStatus;
    /**
     * One string for all languages, so a caller storing several has to join them into a single
     * value first.
     */
    String language;
    /**
     * Kept as text with no parsing here, so any date format check has to happen before setDob is
     * called.
     */
    String dob;

    public String getFathersName() {
        return fathersName;
    }

    public void setFathersName(String fathersName) {
        this.fathersName = fathersName;
    }

    public String getFathersOccupation() {
        return fathersOccupation;
    }

    public void setFathersOccupation(String fathersOccupation) {
        this.fathersOccupation = fathersOccupation;
    }

    public String getMothersName() {
        return mothersName;
    }

    public void setMothersName(String mothersName) {
        this.mothersName = mothersName;
    }

    public String getMothersOccupation() {
        return mothersOccupation;
    }

    public void setMothersOccupation(String mothersOccupation) {
        this.mothersOccupation = mothersOccupation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}

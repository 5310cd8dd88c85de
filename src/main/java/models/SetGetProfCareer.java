/*
 * Plain holder for one job, each field read and written directly by its getter and setter, with no
 * checks.
 */
package models;

/**
 * Holds one job: company name, designation and the from and to dates, all kept as strings.
 */
public class SetGetProfCareer {
    String companyName;
    String designation;
    String fromDate;
    /**
     * A plain string, so it can hold a non-date such as "Currently Working", which the tests store
     * for a job still held.
     */
    String toDate;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}

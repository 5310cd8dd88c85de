/*
 * Plain holder for one project or training, each field read and written directly by its getter and
 * setter.
 */
package models;

/**
 * Holds one project or training: title, description and the from and to dates, all kept as strings.
 */
public class SetGetProjects {
    String title;
    String des;
    String fromDt;
    /**
     * A string with no date check, so an empty value is stored as given.
     */
    String toDt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getFromDt() {
        return fromDt;
    }

    public void setFromDt(String fromDt) {
        this.fromDt = fromDt;
    }

    public String getToDt() {
        return toDt;
    }

    public void setToDt(String toDt) {
        this.toDt = toDt;
    }
}

/*
 * Plain holder for one achievement or hobby entry, each field read and written directly by its
 * getter and setter. No field is checked, so an empty organisation or contact is stored as given.
 */
package models;

/**
 * Holds one achievement or hobby: title, description, organisation name, its contact and the row id, all kept as strings.
 */
public class SetGetAchivementsHobbies {
    String title;
    String des;
    String orgName;
    /**
     * One string whatever kind of contact it holds; nothing here checks its format.
     */
    String orgContactDet;
    /**
     * The row id is kept as a string, so the caller chooses how it is formed and compared.
     */
    String id;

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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgContactDet() {
        return orgContactDet;
    }

    public void setOrgContactDet(String orgContactDet) {
        this.orgContactDet = orgContactDet;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

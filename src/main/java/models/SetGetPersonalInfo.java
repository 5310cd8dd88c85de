/*
 * Plain holder for one person's contact details and career objective, each field read and written
 * directly by its getter and setter. None of them is checked here, so e-mail and mobile formats
 * must be validated before they are set.
 */
package models;

/**
 * Holds one person's name, address, mobile, e-mail and career objective, all kept as strings.
 */
public class SetGetPersonalInfo {
    String name;
    String address;
    String mobile;
    String email;
    /**
     * The career objective is free text of any length, since nothing here limits it.
     */
    String career_obj;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCareer_obj() {
        return career_obj;
    }

    public void setCareer_obj(String career_obj) {
        this.career_obj = career_obj;
    }
}

/*
 * Holds a programming-language name and its rating as strings, with plain getters and setters and
 * no validation.
 */
package models;

public class SetGetTechCareer {
    String prog_lang;
    String rating;

    public String getProg_lang() {
        return prog_lang;
    }

    public void setProg_lang(String prog_lang) {
        this.prog_lang = prog_lang;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}

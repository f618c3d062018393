/*
 * Holds a review's email, user, rate and text, all set by the constructor; the class only reads
 * them back, and rate is stored with no range check.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses.review;

public class ReviewToSend {
    private String email;
    private String user;
    private int rate;
    private String text;

    public ReviewToSend(String email, String user, int rate, String text) {
        this.email = email;
        this.user = user;
        this.rate = rate;
        this.text = text;
    }

    public String getEmail() {
        return email;
    }

    public int getRate() {
        return rate;
    }

    public String getText() {
        return text;
    }

    public String getUser() {
        return user;
    }
}

/*
 * Holds the data of a login answer, filled from the JSON by field name: the user id and token that
 * identify the session, plus names, an image URL and points, all as strings.
 */
package com.jaldeMex.model;

/**
 * The session that a sign-in returns.
 */
public class Data {

    private String userId;
    private String token;
    private String firstname;
    private String lastname;
    private String image;
    private String points;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }
}

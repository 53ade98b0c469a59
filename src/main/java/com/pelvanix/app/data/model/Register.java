/*
 * Plain holder with a getter and setter per field and no validation, so any value, including null
 * text or zero coordinates, passes through as given. None of its fields carries a Gson annotation.
 */
package com.pelvanix.app.data.model;

/**
 * Values of the register and update-account forms, sent by PelvanixRemoteDataSource as form
 * fields.
 */
public class Register {

    private String email;
    private String fullname;
    private String mobile;
    /**
     * gender is kept as an int and defaults to 0 if never set.
     */
    private int gender;
    /**
     * lat and lon default to 0.0 when the form never sets them, which cannot be told apart from a
     * real position at 0,0.
     */
    private double lat;
    private double lon;
    private String stakeholder;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getStakeholder() {
        return stakeholder;
    }

    public void setStakeholder(String stakeholder) {
        this.stakeholder = stakeholder;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

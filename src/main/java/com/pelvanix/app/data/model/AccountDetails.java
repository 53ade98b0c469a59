/*
 * Gson model of an account's details: each field is read from the JSON key in its @SerializedName
 * and stays null when that key is missing. All five are plain text, with no setters.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "account_details" object of AccountModel.
 */
public class AccountDetails {

    @SerializedName("entity_id")
    @Expose
    private String entityId;

    /**
     * Kept as a String, so the server's date text passes through unparsed.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("stakeholder")
    @Expose
    private String stakeholder;

    public String getEntityId() {
        return entityId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getStakeholder() {
        return stakeholder;
    }
}

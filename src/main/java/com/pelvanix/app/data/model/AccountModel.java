/*
 * Gson model of an account as the server returns it; it has no setters, so it is read-only after
 * parsing. account_details is a nested object read into AccountDetails.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountModel {

    @SerializedName("entity_id")
    @Expose
    private String entityId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The session text the server returns for this account; like the other fields, null when its
     * key is missing.
     */
    @SerializedName("session")
    @Expose
    private String session;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Parsed from a nested JSON object; null when the response has none.
     */
    @SerializedName("account_details")
    @Expose
    private AccountDetails accountDetails;

    public String getEntityId() {
        return entityId;
    }

    public String getName() {
        return name;
    }

    public String getSession() {
        return session;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }
}

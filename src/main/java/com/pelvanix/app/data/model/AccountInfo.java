package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "account_info" part of the home payload, shaped like AccountResponse.
 */
public class AccountInfo {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("model")
    @Expose
    private AccountModel model;

    public int getCode() {
        return code;
    }

    public AccountModel getModel() {
        return model;
    }
}

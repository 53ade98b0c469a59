/*
 * Account response: the GenericResponse fields plus an AccountModel read from "model".
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountResponse extends GenericResponse {

    @SerializedName("model")
    @Expose
    private AccountModel model;

    public AccountModel getModel() {
        return model;
    }
}

/*
 * Gson wrapper for a list of saved addresses under "model"; the list is null when that key is
 * missing.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListResponse {

    @SerializedName("model")
    @Expose
    private List<AddressModel> model;

    public List<AddressModel> getModel() {
        return model;
    }
}

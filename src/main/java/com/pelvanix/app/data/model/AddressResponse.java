/*
 * Gson target for a response whose "model" object is read back as an AddressModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressResponse {

    @SerializedName("model")
    @Expose
    private AddressModel model;

    public AddressModel getModel() {
        return model;
    }
}

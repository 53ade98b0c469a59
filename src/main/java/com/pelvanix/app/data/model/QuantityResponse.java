/*
 * Gson wrapper that maps the "model" object of the cart quantity call onto a QuantityModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuantityResponse {

    @SerializedName("model")
    @Expose
    private QuantityModel quantityModel;

    public QuantityModel getQuantityModel() {
        return quantityModel;
    }
}

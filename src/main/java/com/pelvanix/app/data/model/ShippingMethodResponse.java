/*
 * Gson shape of a shipping-methods reply, whose JSON "model" array is read into a list of
 * ShippingModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShippingMethodResponse {

    @SerializedName("model")
    @Expose
    private List<ShippingModel> shippingModel;

    public List<ShippingModel> getShippingModel() {
        return shippingModel;
    }
}

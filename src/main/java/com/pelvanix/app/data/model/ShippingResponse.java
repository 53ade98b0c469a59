/*
 * Extends GenericResponse with the fees object that Gson reads from the JSON "model" key into
 * FeesModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingResponse extends GenericResponse {

    @SerializedName("model")
    @Expose
    private FeesModel feesModel;

    public FeesModel getFeesModel() {
        return feesModel;
    }
}

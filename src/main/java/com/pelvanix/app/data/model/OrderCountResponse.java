/*
 * Decodes a status "code" beside an OrderCountModel under "model". Unlike similar responses, it
 * declares the code itself instead of extending GenericResponse.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderCountResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("model")
    @Expose
    private OrderCountModel model;

    public int getCode() {
        return code;
    }

    public OrderCountModel getModel() {
        return model;
    }
}

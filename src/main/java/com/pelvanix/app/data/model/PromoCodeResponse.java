/*
 * Decodes a promo-code reply: its status "code" and the repriced cart under "model" as a
 * FeesModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("model")
    @Expose
    private FeesModel model;

    public int getCode() {
        return code;
    }

    public FeesModel getModel() {
        return model;
    }
}

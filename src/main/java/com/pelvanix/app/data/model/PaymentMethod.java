/*
 * One payment option from the cart response, decoded by Gson with a code, a title and whether it
 * is preselected. Only id can be changed after decoding.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * id is not sent by the server; the checkout screen sets it locally.
 */
public class PaymentMethod {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("selected")
    @Expose
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is false when the response omits "selected".
     */
    public boolean isSelected() {
        return selected;
    }
}

package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "model" payload is the whole server cart (CartInfoModel fields plus items_qty).
 */
public class AddToCartResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("model")
    @Expose
    private AddToCartModel addToCartModel;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AddToCartModel getAddToCartModel() {
        return addToCartModel;
    }
}

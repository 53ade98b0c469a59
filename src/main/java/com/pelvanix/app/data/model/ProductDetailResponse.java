package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("model")
    @Expose
    private ProductDetail model;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ProductDetail getModel() {
        return model;
    }
}

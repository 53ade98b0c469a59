package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("model")
    @Expose
    private OrderModel orderModel;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderModel getOrderModel() {
        return orderModel;
    }
}

package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeesModel {

    @SerializedName("delivery_fee")
    @Expose
    private String deliveryFee;

    @SerializedName("discount")
    @Expose
    private String discount;

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getDiscount() {
        return discount;
    }
}

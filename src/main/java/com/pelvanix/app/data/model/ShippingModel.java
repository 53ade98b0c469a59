/*
 * One shipping method as Gson reads it: its "code" string and its "delivery_times" list of
 * DeliveryTimes. Either field stays null when the JSON lacks its key.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShippingModel {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("delivery_times")
    @Expose
    private List<DeliveryTimes> deliveryTimes;

    public String getCode() {
        return code;
    }

    public List<DeliveryTimes> getDeliveryTimes() {
        return deliveryTimes;
    }
}

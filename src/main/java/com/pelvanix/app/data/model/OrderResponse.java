/*
 * Adds to the status code and message a single order, decoded from "model" as an OrderModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse extends GenericResponse {

    @SerializedName("model")
    @Expose
    private OrderModel orderModel;

    public OrderModel getOrderModel() {
        return orderModel;
    }
}

package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The "address" object of an order detail. The field is package-private because
 * OrderHistoryAddress$$Parcelable reads and writes it directly.
 */
@Parcel
public class OrderHistoryAddress {

    @SerializedName("shipping_address")
    BillingAddress shippingAddress;

    public BillingAddress getShippingAddress() {
        return shippingAddress;
    }
}

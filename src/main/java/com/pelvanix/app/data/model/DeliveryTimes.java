/*
 * One delivery-time option from the cart response: an id kept as text under "deliverytime_id" and
 * a title to show.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryTimes {

    @SerializedName("deliverytime_id")
    @Expose
    private String deliverytimeId;

    @SerializedName("title")
    @Expose
    private String title;

    public String getDeliverytimeId() {
        return deliverytimeId;
    }

    public String getTitle() {
        return title;
    }
}

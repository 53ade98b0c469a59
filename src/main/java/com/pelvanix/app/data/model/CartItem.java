/*
 * One cart line as Gson decodes it. The quantity is an int and the unit price a double, unlike the
 * amounts of its cart, which are kept as text.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartItem {

    @SerializedName("item_id")
    @Expose
    private String itemId;

    @SerializedName("item_title")
    @Expose
    private String itemTitle;

    @SerializedName("qty")
    @Expose
    private int qty;

    @SerializedName("item_price")
    @Expose
    private double itemPrice;

    public String getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getQty() {
        return qty;
    }

    public double getItemPrice() {
        return itemPrice;
    }
}

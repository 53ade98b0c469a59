/*
 * Models an order line that Gson decodes from snake_case keys and that also serves as an
 * expandable, single-check group in a RecyclerView, so its title and children come from the
 * SingleCheckExpandableGroup base. Parcelling writes the base state first and then the seven
 * fields, and the Parcel constructor reads them back in the same order. The setters let a copy
 * made with the two-argument constructor take over the decoded values.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;

import java.util.List;

/**
 * One line of an order. Gson fills it from the order detail's "items"; the pending-order screen
 * builds copies whose group children are the line's alternatives plus a cancel row, one of which
 * can be checked.
 */
public class OrderHistoryItem extends SingleCheckExpandableGroup {

    @SerializedName("product_id")
    private String productId;

    @SerializedName("name")
    private String name;

    @SerializedName("sku")
    private String sku;

    @SerializedName("price")
    private String price;

    /**
     * Decimal text such as "2.0000".
     */
    @SerializedName("qty")
    private String qty;

    @SerializedName("pic_url")
    private String picUrl;

    @SerializedName("alts")
    private List<Alts> alts;

    /**
     * Title and children go to the base group. The item fields stay null until their setters run,
     * and alts has no setter, so it stays null on such a copy.
     */
    public OrderHistoryItem(String title, List items) {
        super(title, items);
    }

    protected OrderHistoryItem(Parcel in) {
        // The base group's state comes first in the parcel, matching writeToParcel, which calls
        // super before writing its own fields.
        super(in);
        productId = in.readString();
        name = in.readString();
        sku = in.readString();
        price = in.readString();
        qty = in.readString();
        picUrl = in.readString();
        // Rebuilds alts with Alts.CREATOR, the counterpart of writeTypedList in writeToParcel.
        alts = in.createTypedArrayList(Alts.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(sku);
        dest.writeString(price);
        dest.writeString(qty);
        dest.writeString(picUrl);
        dest.writeTypedList(alts);
    }

    public static final Creator<OrderHistoryItem> CREATOR = new Creator<OrderHistoryItem>() {
        @Override
        public OrderHistoryItem createFromParcel(Parcel in) {
            return new OrderHistoryItem(in);
        }

        @Override
        public OrderHistoryItem[] newArray(int size) {
            return new OrderHistoryItem[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<Alts> getAlts() {
        return alts;
    }
}

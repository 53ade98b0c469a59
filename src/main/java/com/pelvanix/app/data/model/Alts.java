/*
 * Holds one alternative product that Gson decodes from snake_case keys and that moves between
 * components through a Parcel. The Parcel constructor and writeToParcel must handle the five
 * fields in the same order: productId, name, price, picUrl, selected. A Parcel carries no field
 * names, so the order is the only link between them.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An alternative product offered for a missing order item; a child row of the pending-order
 * list, so it is Parcelable. selected is the user's choice.
 */
public class Alts implements Parcelable {

    @SerializedName("product_id")
    private String productId;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    @SerializedName("pic_url")
    private String picUrl;

    @SerializedName("selected")
    private boolean selected;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value into the wrong field.
     */
    protected Alts(Parcel in) {
        productId = in.readString();
        name = in.readString();
        price = in.readString();
        picUrl = in.readString();
        // Any stored value other than 1 reads as false.
        selected = in.readInt() == 1;
    }

    public static final Creator<Alts> CREATOR = new Creator<Alts>() {
        @Override
        public Alts createFromParcel(Parcel in) {
            return new Alts(in);
        }

        @Override
        public Alts[] newArray(int size) {
            return new Alts[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(picUrl);
        // Stores the flag as 1 or 0 so the constructor can restore it by comparing with 1.
        dest.writeInt(selected ? 1 : 0);
    }
}

package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A catalogue product, also used as one unit in the local cart. Fields are package-private
 * because ProductModel$$Parcelable reads and writes them directly.
 */
@Parcel
public class ProductModel {

    @SerializedName("entity_id")
    @Expose
    String entityId;

    @SerializedName("name")
    @Expose
    String name;

    @SerializedName("price")
    @Expose
    String price;

    @SerializedName("image_url")
    @Expose
    String imageUrl;

    @SerializedName("url_key")
    @Expose
    String urlKey;

    /**
     * Units of this product in the local cart; the server does not send it.
     */
    @SerializedName("count")
    @Expose
    int count;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void add() {
        count++;
    }

    public void subtract() {
        if (count > 0) count--;
    }

    /**
     * Two models of the same entity id are the same product, so a copy (e.g. one unparcelled on
     * the detail screen) removes a unit of it from the cart lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductModel)) return false;
        String otherId = ((ProductModel) o).entityId;
        return entityId == null ? otherId == null : entityId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return entityId == null ? 0 : entityId.hashCode();
    }

    @Override
    public String toString() {
        return "ProductModel{entity_id = '" + entityId + "',name = '" + name + "',price = '" + price
                + "',count = '" + count + "'}";
    }
}

/*
 * Gson model of one store row inside a group's "stores_list". The same @SerializedName keys are
 * used when the row is written to and read back from the preferences, so changing a key changes
 * what earlier saved copies load into.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Also saved as Gson JSON in the preferences (PelvanixLocalDataSource.saveStore).
 */
public class StoresItem {

    @SerializedName("store_code")
    @Expose
    private String storeCode;

    @SerializedName("store_name")
    @Expose
    private String storeName;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("logo")
    @Expose
    private String logo;

    /**
     * A primitive, so it reads as false when the JSON omits "active".
     */
    @SerializedName("active")
    @Expose
    private boolean active;

    @SerializedName("store_color")
    @Expose
    private String storeColor;

    /**
     * Kept as the string the server sends; nothing in this class parses it into a number.
     */
    @SerializedName("min_value")
    @Expose
    private String minValue;

    /**
     * Gson maps this key to a boolean, not to an id value.
     */
    @SerializedName("loyalty_card_id")
    @Expose
    private boolean loyaltyCardID;

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isActive() {
        return active;
    }

    public String getStoreColor() {
        return storeColor;
    }

    public String getMinValue() {
        return minValue;
    }

    public boolean isLoyaltyCardID() {
        return loyaltyCardID;
    }
}

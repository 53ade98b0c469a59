/*
 * Gson model of one store's identity in a server reply: id, code, name and logo, each read as a
 * string from its snake_case key. A key missing from the JSON leaves its field null.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreInfo {

    @SerializedName("store_id")
    @Expose
    private String storeId;

    @SerializedName("store_code")
    @Expose
    private String storeCode;

    @SerializedName("store_name")
    @Expose
    private String storeName;

    @SerializedName("logo")
    @Expose
    private String logo;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLogo() {
        return logo;
    }
}

/*
 * Top-level Gson reply for the store list: a numeric "code" and the "stores" groups, each a Store.
 * The code is a primitive, so it reads as 0 when the key is absent.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoresResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("stores")
    @Expose
    private List<Store> stores;

    public int getCode() {
        return code;
    }

    public List<Store> getStores() {
        return stores;
    }
}

/*
 * Gson model of one store group: "label" names the group and "stores_list" holds its StoresItem
 * rows. StoresResponse carries a list of these groups.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of stores shown under one filter tab.
 */
public class Store {

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("stores_list")
    @Expose
    private List<StoresItem> storesList;

    public String getLabel() {
        return label;
    }

    public List<StoresItem> getStoresList() {
        return storesList;
    }
}

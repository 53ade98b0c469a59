/*
 * One region decoded by Gson, with a numeric id from "region_id" and its display name.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegionModel {

    @SerializedName("region_id")
    @Expose
    private int regionId;

    @SerializedName("name")
    @Expose
    private String name;

    public int getRegionId() {
        return regionId;
    }

    public String getName() {
        return name;
    }
}

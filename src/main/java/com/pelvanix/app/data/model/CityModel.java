/*
 * A city decoded by Gson, whose "model" key holds the list of its regions as RegionModel entries,
 * read through getModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityModel {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("model")
    @Expose
    private List<RegionModel> model;

    public String getName() {
        return name;
    }

    public List<RegionModel> getModel() {
        return model;
    }
}

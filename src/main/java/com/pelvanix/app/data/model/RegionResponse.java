package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * regionsList sends its cities under "model"; the flat region list of getRegionsList
 * comes under "regions".
 */
public class RegionResponse {

    @SerializedName("regions")
    @Expose
    private List<RegionModel> model;

    @SerializedName("model")
    @Expose
    private List<CityModel> cityModel;

    public List<RegionModel> getModel() {
        return model;
    }

    public List<CityModel> getCityModel() {
        return cityModel;
    }
}

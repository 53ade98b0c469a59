/*
 * Gson model of one top-slider entry; it holds only the JSON "image" string.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopSlider {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}

/*
 * An offers entry decoded by Gson: the id of the category it points to and the link of its image.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersMainCategory {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("image")
    @Expose
    private String image;

    public String getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }
}

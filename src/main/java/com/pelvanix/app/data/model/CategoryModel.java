/*
 * One category as decoded by Gson, with its name, two image links and the subcategories nested
 * under it. It has only getters, so it is read-only after decoding.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    /**
     * The count is kept as text, so callers that need a number must parse it and handle a
     * non-numeric value.
     */
    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("sub_categories")
    @Expose
    private List<SubCategory> subCategories;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getCount() {
        return count;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}

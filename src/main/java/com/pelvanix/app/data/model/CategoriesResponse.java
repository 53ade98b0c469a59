/*
 * Gson wrapper whose "model" key holds the list of top-level categories, each a CategoryModel with
 * its subcategories.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {

    @SerializedName("model")
    @Expose
    private List<CategoryModel> model;

    public List<CategoryModel> getModel() {
        return model;
    }
}

/*
 * Adds to the status code and message the product detail, decoded from "model" as a ProductDetail.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailResponse extends GenericResponse {

    @SerializedName("model")
    @Expose
    private ProductDetail model;

    public ProductDetail getModel() {
        return model;
    }
}

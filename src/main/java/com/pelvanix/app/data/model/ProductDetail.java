/*
 * The product-detail payload decoded by Gson: name, price as text, description, a main image link,
 * a list of gallery image links and the related products as ProductModel entries.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetail {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("media_gallery")
    @Expose
    private List<String> mediaGallery;

    /**
     * Related products reuse ProductModel, so each arrives with count left at 0, since the server
     * does not send it.
     */
    @SerializedName("related_products")
    @Expose
    private List<ProductModel> relatedProducts;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getMediaGallery() {
        return mediaGallery;
    }

    public List<ProductModel> getRelatedProducts() {
        return relatedProducts;
    }
}

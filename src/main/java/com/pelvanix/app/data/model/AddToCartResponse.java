package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "model" payload is the whole server cart (CartInfoModel fields plus items_qty).
 */
public class AddToCartResponse extends GenericResponse {

    @SerializedName("model")
    @Expose
    private AddToCartModel addToCartModel;

    public AddToCartModel getAddToCartModel() {
        return addToCartModel;
    }
}

/*
 * Gson wrapper that unwraps the cart from the response's "model" key into a CartInfoModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartInfoRespnose {

    @SerializedName("model")
    @Expose
    private CartInfoModel cartInfoModel;

    public CartInfoModel getCartInfoModel() {
        return cartInfoModel;
    }
}

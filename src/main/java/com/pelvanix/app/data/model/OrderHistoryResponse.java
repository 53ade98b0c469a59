/*
 * Extends the status code and message with a list of past orders under "model", each an
 * OrderHistoryModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryResponse extends GenericResponse {

    @SerializedName("model")
    @Expose
    private List<OrderHistoryModel> model;

    public List<OrderHistoryModel> getModel() {
        return model;
    }
}

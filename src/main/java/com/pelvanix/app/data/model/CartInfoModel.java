/*
 * Gson fills this cart from a "model" object: its line items, price strings, the shipping address,
 * a delivery-time choice, the payment methods and two flags. Callers read it only through getters.
 * No setters exist, so every value comes from the decoded JSON. A key absent from the response
 * leaves its reference field null and its flag false.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server-side cart. Amounts arrive as numeric text and are parsed by the callers.
 */
public class CartInfoModel {

    /**
     * This is null rather than empty when the response has no "cart_items" key, so callers must
     * check it before iterating.
     */
    @SerializedName("cart_items")
    @Expose
    private List<CartItem> cartItems;

    @SerializedName("subtotal")
    @Expose
    private String subtotal;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("delivery_fee")
    @Expose
    private String deliveryFee;

    @SerializedName("operation_fee")
    @Expose
    private String operationFee;

    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("address")
    @Expose
    private AddressModel addressModel;

    /**
     * A single DeliveryTimes object, not a list, is mapped from "delivery_times", so a JSON array
     * under that key would fail to decode.
     */
    @SerializedName("delivery_times")
    @Expose
    private DeliveryTimes deliveryTimes;

    @SerializedName("payment_methods")
    @Expose
    private List<PaymentMethod> paymentMethods;

    @SerializedName("provide_loyalty_card")
    @Expose
    private boolean provideLoyaltyCard;

    @SerializedName("provide_contribution_number")
    @Expose
    private boolean provideContributionNumber;

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getTotal() {
        return total;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getOperationFee() {
        return operationFee;
    }

    public String getDiscount() {
        return discount;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public DeliveryTimes getDeliveryTimes() {
        return deliveryTimes;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public boolean isProvideLoyaltyCard() {
        return provideLoyaltyCard;
    }

    public boolean isProvideContributionNumber() {
        return provideContributionNumber;
    }
}

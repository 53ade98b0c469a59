/*
 * Holds one order's detail, parsed by Gson and made parcelable through
 * OrderHistoryDetailModel$$Parcelable. The fields have no access modifier, so the wrapper in the
 * same package reads and assigns them directly and bypasses the accessors. Both Gson and the
 * wrapper create instances through the public no-arg constructor. Amounts and dates stay as the
 * raw strings from JSON, and nothing here parses them or does arithmetic on them.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OrderHistoryDetailModel {
    @SerializedName("symbol")
    String symbol;
    @SerializedName("address")
    OrderHistoryAddress address;
    @SerializedName("order_currency")
    OrderCurrency orderCurrency;
    @SerializedName("total_due")
    String totalDue;
    @SerializedName("created_at")
    String createdAt;
    @SerializedName("base_discount_amount")
    String baseDiscountAmount;
    @SerializedName("store")
    String store;
    @SerializedName("pay_method")
    PayMethod payMethod;
    @SerializedName("shipping_amount")
    String shippingAmount;
    /**
     * The JSON key status lands in statusLabel, and toString prints it as status_label.
     */
    @SerializedName("status")
    String statusLabel;
    @SerializedName("shipping_method")
    String shippingMethod;
    @SerializedName("subtotal")
    String subtotal;
    @SerializedName("shipping_address_name")
    String shippingAddressName;
    @SerializedName("customer_name")
    String customerName;
    @SerializedName("grand_total")
    String grandTotal;
    @SerializedName("order_id")
    String orderId;
    /**
     * A missing key leaves this false; the wrapper sends it as 1 or 0.
     */
    @SerializedName("can_ship")
    boolean canShip;
    /**
     * Elements must be Parcelable themselves, because the wrapper writes each one with
     * writeParcelable rather than through identity tracking.
     */
    @SerializedName("items")
    List<OrderHistoryItem> items;
    /**
     * Read from the JSON key tracking, and its accessors are getTracking and setTracking rather
     * than names derived from the field.
     */
    @SerializedName("tracking")
    List<TrackingItem> trackingItems;
    @SerializedName("store_code")
    String storeCode;

    /**
     * Kept public and empty because OrderHistoryDetailModel$$Parcelable.read calls it before
     * filling each field.
     */
    public OrderHistoryDetailModel() {
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public OrderHistoryAddress getAddress() {
        return address;
    }

    public void setAddress(OrderHistoryAddress address) {
        this.address = address;
    }

    public OrderCurrency getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(OrderCurrency orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBaseDiscountAmount() {
        return baseDiscountAmount;
    }

    public void setBaseDiscountAmount(String baseDiscountAmount) {
        this.baseDiscountAmount = baseDiscountAmount;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getShippingAddressName() {
        return shippingAddressName;
    }

    public void setShippingAddressName(String shippingAddressName) {
        this.shippingAddressName = shippingAddressName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isCanShip() {
        return canShip;
    }

    public void setCanShip(boolean canShip) {
        this.canShip = canShip;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * model.
     */
    public List<OrderHistoryItem> getItems() {
        return items;
    }

    public void setItems(List<OrderHistoryItem> items) {
        this.items = items;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public List<TrackingItem> getTracking() {
        return trackingItems;
    }

    public void setTracking(List<TrackingItem> trackingItems) {
        this.trackingItems = trackingItems;
    }


    @Override
    public String toString() {
        // The tracking list and store_code are not included, so they do not show up in this
        // output.
        return "OrderHistoryDetailModel{" +
                "symbol = '" + symbol + '\'' +
                ",address = '" + address + '\'' +
                ",order_currency = '" + orderCurrency + '\'' +
                ",total_due = '" + totalDue + '\'' +
                ",created_at = '" + createdAt + '\'' +
                ",base_discount_amount = '" + baseDiscountAmount + '\'' +
                ",store = '" + store + '\'' +
                ",pay_method = '" + payMethod + '\'' +
                ",shipping_amount = '" + shippingAmount + '\'' +
                ",status_label = '" + statusLabel + '\'' +
                ",shipping_method = '" + shippingMethod + '\'' +
                ",subtotal = '" + subtotal + '\'' +
                ",shipping_address_name = '" + shippingAddressName + '\'' +
                ",customer_name = '" + customerName + '\'' +
                ",grand_total = '" + grandTotal + '\'' +
                ",order_id = '" + orderId + '\'' +
                ",can_ship = '" + canShip + '\'' +
                ",items = '" + items + '\'' +
                "}";
    }
}

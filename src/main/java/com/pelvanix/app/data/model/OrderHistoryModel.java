/*
 * Represents one order-history row parsed by Gson. Each private field takes the JSON key in its
 * @SerializedName, and the amounts and dates stay raw strings. Unlike OrderHistoryDetailModel, it
 * has no Parcelable wrapper and no nested objects: it holds only strings plus the integer
 * totalQtyOrdered. A key missing from the JSON leaves its string null and the count at 0.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryModel {

    @SerializedName("tax_amount")
    private String taxAmount;

    @SerializedName("symbol")
    private String symbol;

    @SerializedName("discount_amount")
    private String discountAmount;

    /**
     * entity_id is held separately from order_id; the two are never derived from each other here.
     */
    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("logo")
    private String logo;

    /**
     * Parsed as an int, so Gson rejects a fractional JSON number such as 2.5 with a
     * JsonSyntaxException; a missing key leaves 0.
     */
    @SerializedName("total_qty_ordered")
    private int totalQtyOrdered;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("store")
    private String store;

    /**
     * Kept next to store, which holds the value of the separate store key.
     */
    @SerializedName("store_code")
    private String storeCode;

    @SerializedName("shipping_amount")
    private String shippingAmount;

    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("shipping_address_name")
    private String shippingAddressName;

    @SerializedName("grand_total")
    private String grandTotal;

    @SerializedName("order_id")
    private String orderId;

    /**
     * Plain status string; OrderHistoryDetailModel maps the same JSON key into statusLabel
     * instead.
     */
    @SerializedName("status")
    private String status;

    /**
     * Public no-arg constructor that Gson uses before filling the fields.
     */
    public OrderHistoryModel() {
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setTotalQtyOrdered(int totalQtyOrdered) {
        this.totalQtyOrdered = totalQtyOrdered;
    }

    public int getTotalQtyOrdered() {
        return totalQtyOrdered;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStore() {
        return store;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setShippingAddressName(String shippingAddressName) {
        this.shippingAddressName = shippingAddressName;
    }

    public String getShippingAddressName() {
        return shippingAddressName;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public String toString() {
        // Prints Java field names rather than JSON keys (entityId, not entity_id) and leaves
        // totalQtyOrdered unquoted, for example totalQtyOrdered=3.
        return "OrderHistoryModel{" +
                "taxAmount='" + taxAmount + '\'' +
                ", symbol='" + symbol + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", logo='" + logo + '\'' +
                ", totalQtyOrdered=" + totalQtyOrdered +
                ", createdAt='" + createdAt + '\'' +
                ", store='" + store + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", entityId='" + entityId + '\'' +
                ", shippingAmount='" + shippingAmount + '\'' +
                ", subtotal='" + subtotal + '\'' +
                ", shippingAddressName='" + shippingAddressName + '\'' +
                ", grandTotal='" + grandTotal + '\'' +
                ", orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}

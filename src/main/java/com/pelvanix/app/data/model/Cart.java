/*
 * Holds a cart quantity and total price set once in the constructor; with no setters, values
 * change only by building a new Cart.
 */
package com.pelvanix.app.data.model;

public class Cart {

    private int qty;
    private double totalPrice;

    public Cart(int qty, double totalPrice) {
        this.qty = qty;
        this.totalPrice = totalPrice;
    }

    public int getQty() {
        return qty;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    @Override
    public String toString() {
        return "Cart{" +
                "qty=" + qty +
                ", totalPrice=" + totalPrice +
                '}';
    }
}

package com.pelvanix.app.data.model;

/**
 * The cart as the server has priced it after a promo code or a shipping address: the delivery fee
 * and discount with the subtotal, fees and total that follow from them.
 */
public class FeesModel extends CartInfoModel {
}

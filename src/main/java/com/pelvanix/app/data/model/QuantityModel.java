package com.pelvanix.app.data.model;

/**
 * Payload of the cart quantity call ({"items_qty": n}). Nothing reads its value.
 */
public class QuantityModel {
}

package com.pelvanix.app.data.model;

import org.parceler.Parcel;

/**
 * The "order_currency" object of an order detail. The app reads none of its values.
 */
@Parcel
public class OrderCurrency {
}

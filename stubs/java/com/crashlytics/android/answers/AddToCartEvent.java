// Stand-in for the Crashlytics Answers SDK (not served): the event of adding a product to the cart.
package com.crashlytics.android.answers;

public class AddToCartEvent {
}

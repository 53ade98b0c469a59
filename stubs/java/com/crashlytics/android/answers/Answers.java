// Stand-in for the Crashlytics Answers SDK (not served): events go to android.util.Log instead of an
// analytics service; getInstance() works without any Fabric initialisation.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i(TAG, "purchase " + event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        Log.i(TAG, "start checkout");
    }

    public void logAddToCart(AddToCartEvent event) {
        Log.i(TAG, "add to cart");
    }
}

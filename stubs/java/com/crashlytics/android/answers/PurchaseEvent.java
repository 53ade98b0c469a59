// Stand-in for the Crashlytics Answers SDK (not served): a purchase event and whether it succeeded.
package com.crashlytics.android.answers;

public class PurchaseEvent {
    private Boolean success;

    public PurchaseEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "{success=" + success + "}";
    }
}

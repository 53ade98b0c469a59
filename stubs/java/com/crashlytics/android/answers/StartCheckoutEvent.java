// Stand-in for the Crashlytics Answers SDK (not served): the event of starting a checkout.
package com.crashlytics.android.answers;

public class StartCheckoutEvent {
}

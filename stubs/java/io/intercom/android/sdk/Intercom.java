// Stand-in for the Intercom SDK (a support-chat service that can't be had here): it keeps the current
// user in memory and logs to android.util.Log; displayMessenger() only logs, as there is no chat. It
// needs no initialisation.
package io.intercom.android.sdk;

import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();

    private String userId;
    private UserAttributes userAttributes;

    public static Intercom client() {
        return CLIENT;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
        userAttributes = null;
        Log.i(TAG, "registered user " + userId);
    }

    public synchronized void updateUser(UserAttributes attributes) {
        userAttributes = attributes;
        Log.i(TAG, "updated user " + userId + " " + attributes);
    }

    public synchronized void logout() {
        Log.i(TAG, "logged out user " + userId);
        userId = null;
        userAttributes = null;
    }

    public synchronized void displayMessenger() {
        Log.i(TAG, "live chat is not available here; user " + userId + " " + userAttributes);
    }
}

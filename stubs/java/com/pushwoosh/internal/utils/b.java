// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// device facts for a request: a(Context) is this device's hardware id (Settings.Secure.ANDROID_ID);
// a() tells whether the device is of the service's second device type, which this stand-in never
// meets, so it is false.
package com.pushwoosh.internal.utils;

import android.content.Context;
import android.provider.Settings;

public class b {

    private b() {
    }

    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean a() {
        return false;
    }
}

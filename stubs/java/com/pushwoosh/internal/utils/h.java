// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// app facts for a request: e(Context) is the application code (this app's package name here); j(Context)
// is the user id, the "userid" tag last sent with com.pushwoosh.PushManager.sendTags (null before any).
package com.pushwoosh.internal.utils;

import android.content.Context;

public class h {
    private static final String TAGS_PREFS = "pushwoosh.tags";

    private h() {
    }

    public static String e(Context context) {
        return context.getPackageName();
    }

    public static String j(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(TAGS_PREFS, Context.MODE_PRIVATE).getString("userid", null);
    }
}

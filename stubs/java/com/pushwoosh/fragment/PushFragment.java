// Stand-in for the Pushwoosh SDK (a push service that can't be had here; the served 4.12.2 clashes with the
// project's own com.pushwoosh.internal.b package):
// init registers the activity for pushes with the device's messaging token (the local FirebaseInstanceId
// stand-in) as registration id; onNewIntent hands the activity a push message carried by the intent
// (extra PUSH_MESSAGE).
package com.pushwoosh.fragment;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

public class PushFragment {
    public static final String PUSH_MESSAGE = "com.pushwoosh.PUSH_MESSAGE";

    private PushFragment() {
    }

    public static void init(Activity activity) {
        if (activity instanceof PushEventListener) {
            ((PushEventListener) activity).doOnRegistered(FirebaseInstanceId.getInstance().getToken());
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (activity instanceof PushEventListener && intent != null && intent.hasExtra(PUSH_MESSAGE)) {
            ((PushEventListener) activity).doOnMessageReceive(intent.getStringExtra(PUSH_MESSAGE));
        }
    }
}

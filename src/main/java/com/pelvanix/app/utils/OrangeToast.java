package com.pelvanix.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user, e.g. a failed login or a saved address.
 */
public class OrangeToast {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

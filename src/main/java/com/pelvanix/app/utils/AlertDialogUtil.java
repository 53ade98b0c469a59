/*
 * Shows a one-button dialog with the given message; the button has no listener, so pressing it
 * only dismisses the dialog.
 */
package com.pelvanix.app.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.pelvanix.app.R;

public class AlertDialogUtil {

    public static void showError(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setPositiveButton(R.string.action_okay, null);
        builder.create().show();
    }
}

package com.pelvanix.app;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.pelvanix.app.utils.OrangeToast;

/**
 * Base of the full-screen activities (splash and account). It shows network failures with a retry
 * button and errors as a toast.
 */
public class BaseActivity extends AppCompatActivity {

    private AlertDialog networkErrorDialog;

    /**
     * Hides the status bar. Called before setContentView.
     */
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows one network-error dialog at a time. It can only be left through its retry button,
     * which calls retryConnection.
     */
    public void showNetworkError() {
        if (isFinishing() || (networkErrorDialog != null && networkErrorDialog.isShowing())) {
            return;
        }
        networkErrorDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.error_no_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.action_retry_connection, (dialog, which) -> retryConnection())
                .create();
        networkErrorDialog.show();
    }

    /**
     * A toast, so the message stays readable when the activity moves on right after it.
     */
    public void showError(String message) {
        OrangeToast.showToast(this, message);
    }

    /**
     * Subclasses call this first and then repeat the request that failed.
     */
    public void retryConnection() {
        if (networkErrorDialog != null) {
            networkErrorDialog.dismiss();
            networkErrorDialog = null;
        }
    }
}

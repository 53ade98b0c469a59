package com.pelvanix.app;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvanix.app.utils.OrangeToast;

/**
 * Base of the screens whose presenters report errors: a network failure shows a dialog whose retry
 * button calls retryConnection, other errors show a toast.
 */
public class BaseFragment extends Fragment {

    private AlertDialog networkErrorDialog;

    /**
     * Subclasses call this first and then subscribe their presenter again.
     */
    public void retryConnection() {
        if (networkErrorDialog != null) {
            networkErrorDialog.dismiss();
            networkErrorDialog = null;
        }
    }

    public void showError(String message) {
        if (getActivity() != null) {
            OrangeToast.showToast(getActivity(), message);
        }
    }

    /**
     * Several loads may fail together; only one dialog is shown for them, so one retry repeats
     * them all.
     */
    public void showNetworkError() {
        if (!isAdded() || (networkErrorDialog != null && networkErrorDialog.isShowing())) {
            return;
        }
        networkErrorDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.error_no_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.action_retry_connection, (dialog, which) -> retryConnection())
                .create();
        networkErrorDialog.show();
    }

    /**
     * Hides the soft keyboard, e.g. when a form is sent.
     */
    protected void hideInputType() {
        View focused = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    protected void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}

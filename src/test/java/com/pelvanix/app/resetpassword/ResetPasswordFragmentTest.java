/*
 * Opens the reset-password screen from the login screen's forgot-password link and submits mobile
 * numbers to it. A known number brings LoginFragment back with a toast, and the old password is
 * then refused at the repository. An unknown number keeps the screen and shows the validation text
 * as a toast. A stopped server brings the form back and shows the network message in a dialog.
 * current() reads the container fresh on every call, because the reset and login fragments swap in
 * the same place.
 */
package com.pelvanix.app.resetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.login.LoginFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7: reset a forgotten password from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    private AccountActivity activity;

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Every lookup goes through current(), so the view used is the one from the fragment now in
     * the container.
     */
    private void reset(String mobile) {
        ((EditText) current().getView().findViewById(R.id.mobile)).setText(mobile);
        current().getView().findViewById(R.id.reset_password_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewPasswordIsSentAndTheLoginScreenComesBack() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH);
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_forget_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof ResetPasswordFragment);

        // An empty number gets an inline error on the field. An unknown number gets the same text
        // as a toast in the next test.
        reset("");
        EditText mobile = current().getView().findViewById(R.id.mobile);
        assertEquals("Please enter a valid 8-digit mobile number", mobile.getError().toString());

        // 55512345 is a number the server knows, so the reset goes through and the login screen
        // returns.
        reset("55512345");
        StubShop.waitFor(() -> current() instanceof LoginFragment);
        assertEquals("A new password has been sent to your mobile number", ShadowToast.getTextOfLatestToast());
        // the old password no longer opens the account
        assertEquals(1, shop.repository().login("55512345", "sara1234").toBlocking().single().getCode());
    }

    @Test
    public void anUnknownNumberIsToldAndTheScreenStays() throws InterruptedException {
        // This intent has no ARG_PROCESS extra, yet the login screen still shows the
        // forgot-password link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_forget_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        reset("55500000");
        // The server answers asynchronously, so the wait lasts until a toast appears.
        StubShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a valid 8-digit mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof ResetPasswordFragment);
    }

    @Test
    public void anUnreachableServerGivesTheFormBackWithTheNetworkError() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_forget_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The server is stopped before the tap, so the reset request fails.
        shop.server.stop();
        reset("55512345");
        View form = current().getView().findViewById(R.id.reset_password_form);
        // The form becomes visible again once the failed request ends. The dialog may appear
        // separately, so it has its own wait.
        StubShop.waitFor(() -> form.getVisibility() == View.VISIBLE);
        StubShop.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Could not reach the shop. Check your connection and try again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}

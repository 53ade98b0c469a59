/*
 * Logs in with a number whose login leads to the SMS code screen instead of home, and works that
 * screen. It checks the empty-code error, that a resend changes the server's code and shows a
 * toast, and that the old code is then refused with no login. It also checks that the current code
 * logs in, sets a non-empty session id and starts HomeActivity. Codes are read from
 * shop.server.activationCode, so no fixed code is needed.
 */
package com.pelvanix.app.smsverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.login.AccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6: logging in to a not yet activated account leads to the SMS code screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsVerificationFragmentTest {

    /**
     * A number whose login shows the SMS verification screen.
     */
    private static final String MOBILE = "55598765";

    @Rule
    public final StubShop shop = new StubShop();

    private AccountActivity activity;

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Taps a view in the current fragment, then drains the main looper.
     */
    private void click(int id) {
        current().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void verify(String code) {
        ((EditText) current().getView().findViewById(R.id.et_sms_ver_code)).setText(code);
        click(R.id.tv_verify);
    }

    @Test
    public void theSentCodeActivatesTheAccountAndGoesHome() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH);
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.et_password)).setText("omar1234");
        activity.findViewById(R.id.btn_login).performClick();
        // Login alone leaves the user logged out until the code is verified.
        StubShop.waitFor(() -> current() instanceof SmsVerificationFragment);
        assertFalse(shop.repository().isLoggedIn());

        verify("");
        EditText codeView = current().getView().findViewById(R.id.et_sms_ver_code);
        assertEquals("This field is required", codeView.getError().toString());

        // The code is captured before the resend, so it can be shown to change and then be
        // refused.
        String first = shop.server.activationCode(MOBILE);
        click(R.id.resend_code_tv);
        StubShop.waitFor(() -> !first.equals(shop.server.activationCode(MOBILE)));
        StubShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A new verification code has been sent to your mobile number", ShadowToast.getTextOfLatestToast());
        // Clears the toast. Without this, the next wait for a toast would pass at once on the
        // resend message.
        ShadowToast.reset();

        // After the resend, first is stale, so it is rejected and no login happens.
        verify(first);
        StubShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.repository().isLoggedIn());

        // The server's current code activates the account, logs in and starts HomeActivity.
        verify(shop.server.activationCode(MOBILE));
        StubShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shop.repository().isLoggedIn());
        assertNotEquals("", shop.repository().getSessionId());
    }
}

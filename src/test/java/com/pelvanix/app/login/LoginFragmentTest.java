/*
 * Tests the login screen opened as the splash opens it. The cases are: empty and malformed input
 * errors, a good login that saves the session and starts the store choice, a rejected password,
 * the guest path, and the language toggle. openFromSplash builds AccountActivity with the
 * after-splash process extra. logIn fills both fields, taps login and idles the main looper, and
 * error reads back a field's error text. Tests that depend on the server's reply poll with
 * waitFor, because that reply is not ready when the tap returns.
 */
package com.pelvanix.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.splash.SplashActivity;
import com.pelvanix.app.store.StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2-J4 on the login screen as the splash starts it (AccountActivity, process 164), and J41's tags at login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Set by openFromSplash, and replaced in the language test by the screen the restarted splash
     * opens.
     */
    private AccountActivity activity;

    private void openFromSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH);
        // setup takes the activity through create, start and resume, so its views exist for
        // findViewById.
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    private void logIn(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Idling runs what the click posted to the main looper, so field errors are set before
        // error() reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String error(int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field shows no error, so assertEquals against null checks that no
        // error is set.
        return error == null ? null : error.toString();
    }

    @Test
    public void aRightPasswordSavesTheSessionAndGoesToTheStoreChoice() throws InterruptedException {
        openFromSplash();
        // Both empty fields get the required message, so validation checks every field rather than
        // stopping at the first.
        logIn("", "");
        assertEquals("This field is required", error(R.id.et_user_name));
        assertEquals("This field is required", error(R.id.et_password));

        logIn("55512345", "sara1234");
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it with getNextStartedActivity.
        StubShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        // The logged-in path passes process 161, whereas the guest and skip paths in these tests
        // pass 162.
        assertEquals(161, next.getIntExtra("process", 0));
        assertTrue(shop.repository().isLoggedIn());
        assertFalse(shop.repository().getSessionId().isEmpty());
        assertTrue(activity.isFinishing());
        // Tags are written to this preferences file at login; the expected gender and user id
        // values come from the stub account.
        SharedPreferences tags = activity.getSharedPreferences("pushwoosh.tags", Context.MODE_PRIVATE);
        assertEquals("2", tags.getString("gender", null));
        assertEquals("1", tags.getString("userid", null));
    }

    @Test
    public void aShortNumberAndAWrongPasswordAreToldAndNothingIsSaved() throws InterruptedException {
        openFromSplash();
        // A seven-digit number gets the length message, while the password field, filled with a
        // valid value, gets none.
        logIn("5551234", "sara1234");
        assertEquals("Please enter a valid 8-digit mobile number", error(R.id.et_user_name));
        assertEquals(null, error(R.id.et_password));

        logIn("55512345", "sara9999");
        // A wrong password is reported by a toast, not by a field error, and only after the server
        // replies, hence the wait.
        StubShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.repository().isLoggedIn());
        // getNextStartedActivity returns null when nothing was started, so no screen follows the
        // failed login.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGuestGoesOnToTheStoreChoice() {
        openFromSplash();
        // The guest link starts the store choice at once, with no wait, and leaves the repository
        // logged out.
        activity.findViewById(R.id.continue_as_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(162, next.getIntExtra("process", 0));
        assertFalse(shop.repository().isLoggedIn());
    }

    @Test
    public void theLanguageToggleTellsTheServerAndRebuildsTheScreenInArabic() throws Exception {
        openFromSplash();
        activity.findViewById(R.id.language_tv).performClick();
        // The repository's language changes first and the screen is rebuilt afterwards; idling
        // lets the rebuild run before any text is read.
        StubShop.waitFor(() -> "ar".equals(shop.repository().getLanguage()));
        shadowOf(Looper.getMainLooper()).idle();

        // After the switch the toggle offers the other language, so in Arabic it reads English.
        assertEquals("English", ((TextView) activity.findViewById(R.id.language_tv)).getText().toString());
        assertEquals("تسجيل الدخول", ((TextView) activity.findViewById(R.id.btn_login)).getText().toString());
        // the session's language on the server: its city names now come in Arabic
        assertEquals("حولي", shop.repository().regionsWithStores(null).toBlocking().single().get(0).getName());

        // After restartApp, a fresh splash is built, so the Arabic choice must survive the restart
        // and reach the login screen the splash starts.
        shop.restartApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubShop.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash's started intent is passed to buildActivity unchanged, so the login screen
        // gets exactly the extras the splash set.
        activity = Robolectric.buildActivity(AccountActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("تسجيل الدخول", ((TextView) activity.findViewById(R.id.btn_login)).getText().toString());

        // and back to English: the register link shows the register text again
        activity.findViewById(R.id.language_tv).performClick();
        StubShop.waitFor(() -> "en".equals(shop.repository().getLanguage()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Register", ((TextView) activity.findViewById(R.id.tv_register)).getText().toString());
        assertEquals("Don't have an account?", ((TextView) activity.findViewById(R.id.not_have_account_tv)).getText().toString());
    }
}

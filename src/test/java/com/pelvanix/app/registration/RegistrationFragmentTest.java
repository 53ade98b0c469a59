/*
 * Starts AccountActivity with the login-prompt-after-splash process, taps the register link, and
 * fills in the registration form in the fragment container. One test checks the required-field
 * error first. It then registers a full form, which logs in, starts StoreActivity, and reads back
 * the name with its spaces collapsed and the gender as "2". The other test stops the stub server
 * and checks that the form comes back with its progress hidden.
 */
package com.pelvanix.app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.store.StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5: register from the login screen's link, as the splash starts AccountActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    private AccountActivity activity;
    private View form;

    /**
     * Sets activity and form. After the link tap the container holds the registration fragment,
     * whose view is kept as form.
     */
    private void openFromLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH);
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private void register() {
        form.findViewById(R.id.email_sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewAccountIsCreatedAndGoesOnToTheMapPicker() throws InterruptedException {
        openFromLogin();
        // Only the female option is chosen, so the empty name gets the required error.
        form.findViewById(R.id.female_radio_button).performClick();
        register();
        assertEquals("This field is required", field(R.id.et_fullname).getError().toString());

        // The three spaces inside the name come back as one in the account check below.
        field(R.id.et_fullname).setText("Layla   Hasan");
        field(R.id.et_mobile).setText("55577777");
        field(R.id.et_email).setText("layla@example.com");
        field(R.id.et_password).setText("layla123");
        field(R.id.et_confirm_password).setText("layla123");
        register();

        // Registration finishes asynchronously, so the wait lasts until an activity has been
        // started.
        StubShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(162, next.getIntExtra("process", 0));
        assertTrue(shop.repository().isLoggedIn());
        // toBlocking().single() waits for the one account response.
        AccountModel account = shop.repository().getAccountInfo(null).toBlocking().single().getModel();
        assertEquals("Layla Hasan", account.getName());
        // "2" is the gender stored for the female radio button chosen above.
        assertEquals("2", account.getAccountDetails().getGender());
    }

    @Test
    public void anUnreachableServerGivesTheFormBack() throws InterruptedException {
        openFromLogin();
        field(R.id.et_fullname).setText("Layla Hasan");
        field(R.id.et_mobile).setText("55577777");
        field(R.id.et_email).setText("layla@example.com");
        field(R.id.et_password).setText("layla123");
        field(R.id.et_confirm_password).setText("layla123");
        // The server is stopped before the tap, so the request cannot reach it.
        shop.server.stop();
        register();
        View fields = form.findViewById(R.id.register_form);
        // After the failure the fields are visible again and the progress view is GONE.
        StubShop.waitFor(() -> fields.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.register_progress).getVisibility());
    }
}

/*
 * Checks the edit-profile screen reached from the account tab: saving name, email and gender,
 * changing the password, and the tags written to shared preferences after a save. Each test logs
 * in first. openEditAccount then opens the account tab, takes the intent its edit view started and
 * builds AccountActivity from it. It keeps the form, the account view and the screen in fields
 * that the tests and field() read, so it must run before either. The screen is ready once the
 * full-name field shows the loaded name.
 */
package com.pelvanix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.login.AccountActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 30, 31 and 41: edit profile and change password from the account tab; the push tags they send. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Null until openEditAccount runs; field() dereferences it.
     */
    private View form;
    private View account;
    private AccountActivity editScreen;

    @Before
    public void logIn() {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
    }

    private void openEditAccount() throws Exception {
        account = AccountFragmentTest.openAccountTab().getView();
        account.findViewById(R.id.edit_account_view).performClick();
        // Under Robolectric the click only records the intent, so the screen is built from that
        // intent and gets the extras the account tab put in it.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), edit.getComponent().getClassName());
        editScreen = Robolectric.buildActivity(AccountActivity.class, edit).setup().get();
        form = editScreen.findViewById(R.id.register_form);
        // The form is filled asynchronously from the account request, so the test waits until the
        // loaded name appears.
        StubShop.waitFor(() -> field(R.id.et_fullname).getText().toString().equals("Sara Ali"));
    }

    @Test
    public void anEditedProfileIsStoredByTheServer() throws Exception {
        openEditAccount();
        field(R.id.et_fullname).setText("Sara Hassan");
        field(R.id.et_email).setText("sara.h@example.com");
        // The server stores the male choice as gender "1", which the assertion below reads back.
        form.findViewById(R.id.male_radio_button).performClick();
        form.findViewById(R.id.email_sign_in_button).performClick();
        StubShop.waitFor(() -> shop.repository().getFullName().equals("Sara Hassan"));

        AccountModel stored = shop.repository().getAccountInfo(null).toBlocking().single().getModel();
        assertEquals("Sara Hassan", stored.getName());
        assertEquals("sara.h@example.com", stored.getEmail());
        assertEquals("1", stored.getAccountDetails().getGender());
        // The account tab opened before the edit must pick up the new name too; it is awaited
        // because the update reaches it separately.
        StubShop.waitFor(() -> AccountFragmentTest.text(account, R.id.account_full_name).equals("Sara Hassan"));
        assertTrue(editScreen.isFinishing());
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        openEditAccount();
        // The form takes the current password here and the new one in the confirm field, as the
        // later logins show: "sara5678" must work and "sara1234" must fail.
        field(R.id.et_password).setText("sara1234");
        field(R.id.et_confirm_password).setText("sara5678");
        form.findViewById(R.id.email_sign_in_button).performClick();

        // Repeats the login with the new password until it returns code 0, because the change
        // reaches the server asynchronously.
        StubShop.waitFor(() -> shop.repository().login("55512345", "sara5678").toBlocking().single().getCode() == 0);
        assertEquals(1, shop.repository().login("55512345", "sara1234").toBlocking().single().getCode());
        // The screen closes only after the change succeeded, so finishing is awaited rather than
        // asserted.
        StubShop.waitFor(editScreen::isFinishing);
    }

    @Test
    public void theSavedProfileIsSentAsPushTags() throws Exception {
        openEditAccount();
        form.findViewById(R.id.male_radio_button).performClick();
        form.findViewById(R.id.email_sign_in_button).performClick();

        // Tags are written to this preferences file after the save; gender "1" follows from the
        // male choice, and userid "1" is expected for this customer.
        SharedPreferences tags = RuntimeEnvironment.getApplication().getSharedPreferences("pushwoosh.tags", Context.MODE_PRIVATE);
        StubShop.waitFor(() -> "1".equals(tags.getString("gender", null)));
        assertEquals("1", tags.getString("userid", null));
    }

    @Test
    public void aProfileEditedAfterARestartIsStoredByTheServer() throws Exception {
        // Drops what the app held in memory, including the cookies, while the preferences stay.
        // The edit must then work from the stored login alone.
        shop.restartApp();
        openEditAccount();
        field(R.id.et_fullname).setText("Sara Hassan");
        form.findViewById(R.id.email_sign_in_button).performClick();

        StubShop.waitFor(() -> shop.repository().getFullName().equals("Sara Hassan"));
        assertEquals("Sara Hassan", shop.repository().getAccountInfo(null).toBlocking().single().getModel().getName());
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }
}

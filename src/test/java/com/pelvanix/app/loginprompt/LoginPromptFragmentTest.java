/*
 * Shows the login prompt that AccountActivity displays for its prompt process, then follows each
 * of its three buttons. current reads the fragment in the activity's fragment container. choose
 * taps a view inside that fragment and idles the main looper, so the replacing transaction commits
 * before current is read again. After the login and register choices, back is pressed so the next
 * choice is tapped from the prompt.
 */
package com.pelvanix.app.loginprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.login.LoginFragment;
import com.pelvanix.app.registration.RegistrationFragment;
import com.pelvanix.app.store.StoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: AccountActivity's own process 162 shows the prompt (nothing in the app sends it yet). */
@RunWith(RobolectricTestRunner.class)
public class LoginPromptFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    private AccountActivity activity;

    private Fragment current() {
        // Reads whatever fragment fills the container at the moment of the call, so each step sees
        // the screen as it is now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private void choose(int id) {
        // The button is looked up in the current fragment's view, not the activity's, so it must
        // belong to the fragment being shown.
        current().getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachChoiceLeadsOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT);
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        assertTrue(current() instanceof LoginPromptFragment);

        choose(R.id.login_prompt_login_btn);
        assertTrue(current() instanceof LoginFragment);
        // Back is expected to return to the prompt, whose register button is tapped next.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        choose(R.id.login_prompt_register_btn);
        assertTrue(current() instanceof RegistrationFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        choose(R.id.login_prompt_skip_btn);
        // Skip must start the store choice with process 162 and finish the account screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(162, next.getIntExtra("process", 0));
        assertTrue(activity.isFinishing());
    }
}

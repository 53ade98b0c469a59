/*
 * Drives the account tab of the home screen against the test shop server, then checks what the tab
 * shows and what its buttons start. Each test logs the customer in first; placeOrder does this
 * itself. It then opens the tab through openAccountTab, acts on the fragment's views and checks
 * the repository, the dialog or the started intent. EditAccountTest in this package also uses
 * openAccountTab and text.
 */
package com.pelvanix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.login.AccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 29, 32 and 39: the account tab's overview, log out and contact us. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void theOverviewShowsTheCustomerAndTheOrderTotals() throws Exception {
        // The two orders are placed before the tab opens, so the totals below come from the
        // server. The assertions expect 2 orders in all, of which 1 is still pending.
        shop.placeOrder("101", 8);
        shop.placeOrder("105", 6);
        View account = openAccountTab().getView();

        assertEquals("Sara Ali", text(account, R.id.account_full_name));
        assertEquals("55512345", text(account, R.id.tv_account_number));
        // openAccountTab already waited for the name, but the order count arrives on its own
        // answer, so it is awaited separately.
        StubShop.waitFor(() -> text(account, R.id.order_history_count).equals("2"));
        assertEquals("1", text(account, R.id.pending_order_history_count));
        assertEquals(View.VISIBLE, account.findViewById(R.id.pending_order_history_form).getVisibility());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLogin() throws Exception {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        Fragment account = openAccountTab();

        account.getView().findViewById(R.id.logout_btn).performClick();
        // Log out ends by starting an activity, so a recorded start marks the end of the
        // asynchronous log-out.
        StubShop.waitFor(() -> shadowOf(account.getActivity()).peekNextStartedActivity() != null);

        assertFalse(shop.repository().isLoggedIn());
        assertEquals("", shop.repository().getSessionId());
        // Without a session the server answers the account request with code 1 instead of the 0 of
        // a success.
        assertEquals(1, shop.repository().getAccountInfo(null).toBlocking().single().getCode());
        Intent login = shadowOf(account.getActivity()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        // The default of -1 makes a missing process extra fail the check, as the login must open
        // in its after-splash mode.
        assertEquals(AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH, login.getIntExtra("process", -1));
    }

    @Test
    public void contactUsOffersTheChatAndDialsTheShop() throws Exception {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        Fragment account = openAccountTab();

        // The contact-us dialog opens from the member-since view: its positive button offers the
        // live chat and its negative button dials the shop.
        account.getView().findViewById(R.id.member_since_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Live chat", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click queued on the main looper, so that the dial intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(account.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:55501234", dial.getDataString());
    }

    /** Opens the home screen and taps the account tab, as a logged-in customer. */
    public static Fragment openAccountTab() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 3 of the bottom navigation is the tab that the wait below expects to show the
        // AccountFragment.
        StubShop.clickTab(activity, 3);
        // The tab counts as ready only once its fragment is shown and the name field is filled,
        // which happens only after the account request has answered.
        StubShop.waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            return shown instanceof AccountFragment && text(shown.getView(), R.id.account_full_name).length() > 0;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

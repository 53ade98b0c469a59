/*
 * Checks the navigation drawer of StoreActivity. For a logged-in customer it waits for the account
 * summary, checks the intents its shortcuts start, and checks that the contact dialog's negative
 * button starts a dial intent. For a guest it expects the login entry and a hidden account header.
 * A third test posts account updates on AccountUpdateEventBus while the screen is stopped and
 * after it is destroyed; the shown name must follow the first update but not the second.
 */
package com.pelvanix.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.utils.eventbus.AccountUpdateEventBus;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J11: the store screen's drawer, for a customer and for a guest. */
@RunWith(RobolectricTestRunner.class)
public class StoreDrawerTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Clicks the view, runs what the click posted to the main looper, and returns the activity it
     * started, removing it from the queue.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDrawerSummarisesTheAccountAndOpensItsShortcuts() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_IN);
        // The order count and member-since line come from background calls, so both are polled;
        // the date must follow the prefix in the form yyyy-mm-dd.
        StubShop.waitFor(() -> text(activity, R.id.nav_order_history_count).equals("0")
                && text(activity, R.id.nav_member_since).matches("Member Since \\d{4}-\\d\\d-\\d\\d"));
        assertEquals("Sara Ali", text(activity, R.id.nav_username));

        Intent orders = click(activity, R.id.nav_order_history_view);
        assertEquals(HomeActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(HomeActivity.PROCESS_ORDER_HISTORY, orders.getIntExtra("process", 0));
        assertEquals(HomeActivity.PROCESS_SHIPPING_ADDRESS, click(activity, R.id.btn_shipping_address).getIntExtra("process", 0));
        Intent profile = click(activity, R.id.btn_edit_profile);
        assertEquals(AccountActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(AccountActivity.PROCESS_EDIT_ACCOUNT, profile.getIntExtra("process", 0));

        // The contact-us click shows a dialog instead of starting an activity; its negative button
        // is the one that starts the dial intent.
        click(activity, R.id.btn_contact_us);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:55501234", call.getData().toString());
    }

    @Test
    public void aGuestIsOfferedTheLogin() throws InterruptedException {
        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_OUT);
        // Takes any activity started while opening off the queue, so the login click's intent is
        // the next one read.
        shadowOf(activity).getNextStartedActivity();
        StubShop.waitFor(() -> activity.findViewById(R.id.nav_tv_login).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.logged_in_header).getVisibility() == View.GONE);
        // The login entry must start its screen with process 165.
        assertEquals(165, click(activity, R.id.nav_tv_login).getIntExtra("process", 0));
    }

    @Test
    public void theDrawerNameFollowsAProfileEditUntilTheScreenIsDestroyed() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("process", StoreActivity.EXTRA_LOGGED_IN);
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        StoreActivity activity = controller.get();
        StubShop.waitFor(() -> text(activity, R.id.nav_username).equals("Sara Ali"));
        // The update is posted while the activity is stopped; the new name must show once the
        // screen is restarted, resumed and the looper idled.
        controller.pause().stop();
        AccountUpdateEventBus.getInstance().post(new Gson().fromJson("{\"name\":\"Sara Hassan\"}", AccountModel.class));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sara Hassan", text(activity, R.id.nav_username));
        // After destroy, a further update must leave the shown name as it was.
        controller.pause().stop().destroy();
        AccountUpdateEventBus.getInstance().post(new Gson().fromJson("{\"name\":\"Omar\"}", AccountModel.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sara Hassan", text(activity, R.id.nav_username));
    }
}

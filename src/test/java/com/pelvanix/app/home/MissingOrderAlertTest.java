/*
 * Checks two dialogs that the home screen raises from what PendingOrderService reads. The first is
 * an alert for an order with a missing item, whose positive button opens that order. The second is
 * an update prompt, shown when the installed version code is below the server's. Both tests build
 * HomeActivity through resumeHomeAndRunTheService, which takes the service intent the home screen
 * started and runs it by hand, because Robolectric only records started services. waitForDialog
 * then polls until the latest showing AlertDialog has the expected message.
 */
package com.pelvanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvanix.app.PendingOrderService;
import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.pendingorder.PendingOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 38: the home screen's missing-order alert and app-update prompt, from what PendingOrderService reads. */
@RunWith(RobolectricTestRunner.class)
public class MissingOrderAlertTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void anOrderWithAMissingItemRaisesTheAlertThatOpensIt() throws Exception {
        // placeOrder returns the order number; product "105" with quantity 6 is also the order
        // PendingOrderActivityTest uses to reach an order with one missing item.
        String number = shop.placeOrder("105", 6);
        ActivityController<HomeActivity> controller = resumeHomeAndRunTheService();
        HomeActivity home = controller.get();
        RecyclerView categories = home.findViewById(R.id.bottom_categories_list);
        // The category rows are awaited first, so the home screen has loaded its content before
        // the alert is acted on.
        StubShop.waitFor(() -> categories.getChildCount() > 0);

        AlertDialog alert = waitForDialog("Some items in your order are not available. Please choose alternatives.");
        // The positive button opens the order; idling lets any work the click posted to the main
        // looper run before isFinishing is read.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The finishing home is destroyed as the system does, with its category rows bound.
        assertTrue(home.isFinishing());
        // Any exception thrown by the pause, stop or destroy callbacks fails the test at this
        // call.
        controller.pause().stop().destroy();

        Intent open = shadowOf(home).getNextStartedActivity();
        // The started intent must carry the same number placeOrder returned, under
        // PendingOrderActivity's own key.
        assertEquals(number, open.getStringExtra(PendingOrderActivity.KEY_ORDER_NUMBER));
        PendingOrderActivity pending = Robolectric.buildActivity(PendingOrderActivity.class, open).setup().get();
        RecyclerView items = pending.findViewById(R.id.list);
        // Exactly one item row is expected, the missing item of that order.
        StubShop.waitFor(() -> items.getChildCount() == 1);
        assertEquals("Strawberries 250g", ((TextView) items.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void aNewerVersionOnTheServerPromptsTheUpdate() throws Exception {
        // The login blocks until its single result arrives, so the session exists before the home
        // screen starts the service.
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        Application app = RuntimeEnvironment.getApplication();
        // With the installed version code set to 0, any positive version code reported by the
        // server counts as newer, which is the case that raises the prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        HomeActivity home = resumeHomeAndRunTheService().get();

        AlertDialog prompt = waitForDialog("A new version of the app is available. Please update to continue.");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The prompt's positive button must start an activity whose data string is the store
        // listing for this package.
        assertEquals("market://details?id=com.pelvanix.app", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Resumes the home screen, and runs the service it starts as the host would. */
    private static ActivityController<HomeActivity> resumeHomeAndRunTheService() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // getNextStartedService returns and removes the first service intent recorded, so the
        // assertion checks that the home screen's first started service is PendingOrderService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PendingOrderService.class.getName(), service.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, run onCreate and
        // onStartCommand as the system would; the service controller is not kept, so the service
        // is never destroyed here.
        Robolectric.buildService(PendingOrderService.class, service).create().startCommand(0, 1);
        return home;
    }

    private static AlertDialog waitForDialog(String message) throws Exception {
        // Each poll checks three things: the latest dialog is an AlertDialog, it is showing, and
        // its message text matches. instanceof is false on null, so the poll simply continues
        // before any dialog exists, and a dialog with other text keeps it waiting.
        StubShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}

/*
 * Exercises PendingOrderActivity for an order with a missing item. The cases are choosing an
 * alternative, removing the item, cancelling the whole order, sending with nothing chosen, and
 * choosing after an app restart. Each is checked against what the repository then reports for the
 * order. openPendingOrder places an order unless the test has already set number, reads the first
 * pending order from the order history for its entity id and number, and opens the screen. row
 * scrolls a position into view before reading its holder, and order re-reads the order detail.
 */
package com.pelvanix.app.pendingorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.OrderHistoryDetailModel;
import com.pelvanix.app.data.model.OrderHistoryModel;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 37: the customer picks an alternative for each missing item, or cancels the order. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderActivityTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * The order number shared by the helpers; a test may set it before openPendingOrder to use its
     * own order.
     */
    private String number;
    private PendingOrderActivity activity;
    private RecyclerView items;

    @Test
    public void aChosenAlternativeIsStoredByTheServer() throws Exception {
        openPendingOrder();
        // At first the only row is the missing item itself.
        assertEquals("Strawberries 250g", ((TextView) items.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        items.getChildAt(0).performClick();
        // Tapping the missing item loads more rows, and the test waits for 4 in all before reading
        // row 1 as an alternative.
        StubShop.waitFor(() -> items.getAdapter().getItemCount() == 4);
        View blueberries = row(1);
        assertEquals("Blueberries 125g", ((TextView) blueberries.findViewById(R.id.alt_name)).getText().toString());

        blueberries.findViewById(R.id.alt_check_box).performClick();
        activity.findViewById(R.id.send_alt_btn).performClick();
        // Sending finishes the activity once it is done, so polling isFinishing waits for the send
        // to complete.
        StubShop.waitFor(() -> activity.isFinishing());

        OrderHistoryDetailModel order = order();
        // After an alternative is chosen, the order reads "Collecting" and its first item is
        // product "106" instead of "105".
        assertEquals("Collecting", order.getStatusLabel());
        assertEquals("106", order.getItems().get(0).getProductId());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anItemTakenOutOfTheOrderIsRemovedByTheServer() throws Exception {
        // This order holds an ordinary "101" item and one "105" missing item, so removing the
        // missing one should leave exactly one item.
        number = shop.placeOrder("101", 8, "105", 1);
        openPendingOrder();
        items.getChildAt(0).performClick();
        StubShop.waitFor(() -> items.getAdapter().getItemCount() == 4);

        // Row 3 holds the cancel control for the missing item; confirming the dialog takes the
        // item out, which leaves the adapter empty.
        row(3).findViewById(R.id.cancel_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, items.getAdapter().getItemCount());
        activity.findViewById(R.id.send_alt_btn).performClick();
        StubShop.waitFor(() -> activity.isFinishing());

        // Each call to order() fetches the detail anew from the repository.
        assertEquals(1, order().getItems().size());
        assertEquals("101", order().getItems().get(0).getProductId());
    }

    @Test
    public void cancellingTheOrderIsStoredByTheServer() throws Exception {
        openPendingOrder();

        activity.findViewById(R.id.cancel_order_btn).performClick();
        // the user's next tap comes after the button's double-tap guard has been lifted
        shadowOf(Looper.getMainLooper()).idle();
        // Sending after the order is cancelled stores the "Canceled" status, without asking for an
        // alternative.
        activity.findViewById(R.id.send_alt_btn).performClick();
        StubShop.waitFor(() -> activity.isFinishing());

        assertEquals("Canceled", order().getStatusLabel());
    }

    @Test
    public void sendingWithAnItemLeftOpenAsksForItAndSendsNothing() throws Exception {
        openPendingOrder();

        // With no alternative chosen, the send is rejected with a toast and the screen stays open.
        activity.findViewById(R.id.send_alt_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please choose an alternative for every missing item", ShadowToast.getTextOfLatestToast());
        // The stored status is still "Missing items", so the rejected send changed nothing on the
        // server.
        assertEquals("Missing items", order().getStatusLabel());
    }

    @Test
    public void aChoiceMadeAfterARestartIsStoredByTheServer() throws Exception {
        // The store is chosen and the order placed before restartApp, so the screen has to work
        // only from what survives the restart.
        shop.chooseStore("mishrif", 29.2741, 48.0589);
        number = shop.placeOrder("105", 6);
        shop.restartApp();
        openPendingOrder();

        items.getChildAt(0).performClick();
        StubShop.waitFor(() -> items.getAdapter().getItemCount() == 4);
        row(1).findViewById(R.id.alt_check_box).performClick();
        activity.findViewById(R.id.send_alt_btn).performClick();
        StubShop.waitFor(() -> activity.isFinishing());

        assertEquals("106", order().getItems().get(0).getProductId());
    }

    /** Opens the order as the pending-orders list does. */
    private void openPendingOrder() throws Exception {
        // Tests that set number keep their own order; the others get the default order with one
        // missing item.
        if (number == null) {
            number = shop.placeOrder("105", 6);
        }
        // Only the first entry of the returned list is used, which fits because each test places a
        // single order.
        OrderHistoryModel pending = shop.repository().orderHistory(null, true).toBlocking().single().getModel().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingOrderActivity.class)
                .putExtra("order.id", pending.getEntityId())
                .putExtra("order.number", pending.getOrderId());
        activity = Robolectric.buildActivity(PendingOrderActivity.class, intent).setup().get();
        items = activity.findViewById(R.id.list);
        // One row at first: the missing item on its own.
        StubShop.waitFor(() -> items.getChildCount() == 1);
        // The header contains more words than the number, so containment is checked rather than
        // equality.
        assertTrue(((TextView) activity.findViewById(R.id.missing_order_header)).getText().toString().contains(number));
    }

    /** The list's row at this position, scrolled into view. */
    private View row(int position) {
        // A row off screen has no view holder, so the position is scrolled into view and the
        // looper idled to lay it out; otherwise findViewHolderForAdapterPosition would return
        // null.
        items.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    private OrderHistoryDetailModel order() {
        // Blocks for the single emission of the order detail, passing null as the second argument
        // as the other repository calls in these tests do.
        return shop.repository().getOrderHistoryDetail(number, null).toBlocking().single().getOrderHistoryDetailModel();
    }
}

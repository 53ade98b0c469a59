/*
 * Covers the order history opened directly from its process extra, and the pending-order list
 * reached from the account tab. The first test reads a placed order's row, switches tabs away and
 * back, waits one second, and checks that nothing was logged under the history presenter's tag.
 * The second places an ordinary order and one with a missing item, opens the pending list, checks
 * that only the second is listed, and checks that tapping it starts PendingOrderActivity. shown
 * reads the fragment in the content container of the account tab's activity.
 */
package com.pelvanix.app.orderhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.account.AccountFragmentTest;
import com.pelvanix.app.pendingorder.PendingOrderActivity;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 33 and 36: the order history, and the pending orders that wait for the customer's choice. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void aPlacedOrderIsListedInTheHistory() throws Exception {
        // Product "101" with quantity 8 gives the "Total items: 8" row checked below.
        String number = shop.placeOrder("101", 8);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.ARG_PROCESS, HomeActivity.PROCESS_ORDER_HISTORY);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The adapter may still be null when setup returns, so the wait checks it before counting
        // children.
        StubShop.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);

        assertEquals("Order #" + number, ((TextView) list.getChildAt(0).findViewById(R.id.order_number)).getText().toString());
        assertEquals("Total items: 8", ((TextView) list.getChildAt(0).findViewById(R.id.total_items)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText().length() > 0);

        // other tabs: the history's screen comes back for a moment, loads, and is closed again
        StubShop.clickTab(activity, 0);
        StubShop.clickTab(activity, 2);
        // A fixed one-second window: the assertion is that nothing happens, so there is no event
        // to wait for, and the reloaded screen is given time before the log is read.
        long settled = System.currentTimeMillis() + 1000;
        StubShop.waitFor(() -> System.currentTimeMillis() > settled);
        // Any line logged under this tag during the tab switch fails the test.
        assertTrue(ShadowLog.getLogsForTag("OrderHistoryPresenter").isEmpty());
    }

    @Test
    public void pendingOrdersListOnlyTheOrderWithMissingItemsAndOpenIt() throws Exception {
        // Product "101" gives an ordinary order and "105" an order with a missing item, as in the
        // other order tests; only the second number is kept.
        shop.placeOrder("101", 8);
        String number = shop.placeOrder("105", 6);
        Fragment account = AccountFragmentTest.openAccountTab();
        View pendingRow = account.getView().findViewById(R.id.pending_order_history_form);
        // The row's visibility is awaited before the tap, because the test expects the row to turn
        // visible once the pending order is known.
        StubShop.waitFor(() -> pendingRow.getVisibility() == View.VISIBLE);

        pendingRow.performClick();
        // One wait covers both the switch to OrderHistoryFragment and its first bound row.
        StubShop.waitFor(() -> shown(account) instanceof OrderHistoryFragment
                && ((RecyclerView) shown(account).getView().findViewById(R.id.list)).getChildCount() > 0);
        RecyclerView list = shown(account).getView().findViewById(R.id.list);
        // Checking the adapter's count of 1, not the child count, shows that the ordinary order is
        // excluded from the list, not just scrolled off screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Order #" + number, ((TextView) list.getChildAt(0).findViewById(R.id.order_number)).getText().toString());

        list.getChildAt(0).performClick();
        Intent pending = shadowOf(account.getActivity()).getNextStartedActivity();
        assertEquals(PendingOrderActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals(number, pending.getStringExtra(PendingOrderActivity.KEY_ORDER_NUMBER));
        // Opening the pending order must also finish the activity that holds the account tab.
        assertTrue(account.getActivity().isFinishing());
    }

    private static Fragment shown(Fragment account) {
        return account.getActivity().getSupportFragmentManager().findFragmentById(R.id.content);
    }
}

/*
 * Opens an order from the history, checks its detail, and checks the reorder button. In the
 * order's own store, reorder fills the cart with the ordered quantities and starts OrderActivity.
 * After a switch to another store, the button is hidden. openOrder is public and static so
 * OrderTrackingFragmentTest can reach the same detail screen. It starts HomeActivity with the
 * history process, taps the first row and waits until the detail fragment has bound at least one
 * item.
 */
package com.pelvanix.app.orderhistorydetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.confirmorder.OrderActivity;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 34: a tapped order of the history shows its detail, and reorder puts its items in the cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryDetailFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void reorderPutsTheOrderedItemsInTheCartAndOpensIt() throws Exception {
        // Two products with quantities 5 and 6, so the cart counts below can tell the two items
        // apart.
        String number = shop.placeOrder("101", 5, "102", 6);
        HomeActivity activity = openOrder();
        View detail = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();

        assertEquals("Order #" + number, text(detail, R.id.order_number));
        assertEquals("Home", text(detail, R.id.address_body));
        // Two child rows, one for each ordered product.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.list)).getChildCount());
        detail.findViewById(R.id.reorder_button).performClick();

        // The cart is read right after the click, with no idle or wait, so the counts must be set
        // during the click itself.
        assertEquals(5, shop.repository().getCartItemCount("101"));
        assertEquals(6, shop.repository().getCartItemCount("102"));
        assertEquals(OrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reorderIsOfferedOnlyInTheStoreOfTheOrder() throws Exception {
        shop.placeOrder("101", 8);
        // Switching to another store makes the current store differ from the one the order was
        // placed in.
        shop.chooseStore("grand", 29.2741, 48.0589);
        // toBlocking().single() waits for the one emission, so the new store's info is loaded
        // before the history screen opens.
        shop.repository().loadStoreInfo(null).toBlocking().single();
        View detail = openOrder().getSupportFragmentManager().findFragmentById(R.id.content).getView();

        assertEquals(View.GONE, detail.findViewById(R.id.reorder_button).getVisibility());
    }

    /** Opens the order history as the store drawer does and taps its first order. */
    public static HomeActivity openOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.ARG_PROCESS, HomeActivity.PROCESS_ORDER_HISTORY);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView history = activity.findViewById(R.id.list);
        // The history rows bind after setup returns, so a child is awaited before the first one is
        // tapped.
        StubShop.waitFor(() -> history.getChildCount() > 0);
        history.getChildAt(0).performClick();
        StubShop.waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            return shown instanceof OrderHistoryDetailFragment
                    && ((RecyclerView) shown.getView().findViewById(R.id.list)).getChildCount() > 0;
        });
        return activity;
    }

    /**
     * Package-private shortcut that returns the text of a TextView found under the given parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

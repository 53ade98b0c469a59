/*
 * Reaches an order's detail through OrderHistoryDetailFragmentTest.openOrder and taps its tracking
 * button. It then checks the tracking screen: the status label, the store name, and a five-step
 * list in which only the reached step has text in its content view. shown reads the fragment
 * currently in the home activity's content container.
 */
package com.pelvanix.app.ordertracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.orderhistorydetail.OrderHistoryDetailFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 35: the tracking button of an order's detail shows its status and the steps reached so far. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackingFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void trackingShowsTheStatusAndTheReachedSteps() throws Exception {
        shop.placeOrder("101", 8);
        HomeActivity activity = OrderHistoryDetailFragmentTest.openOrder();

        shown(activity).getView().findViewById(R.id.tracking_order_button).performClick();
        // The tracking fragment replaces the detail in the same container, so the wait is on the
        // type of the fragment shown there.
        StubShop.waitFor(() -> shown(activity) instanceof OrderTrackingFragment);

        View tracking = shown(activity).getView();
        assertEquals("Pending", ((TextView) tracking.findViewById(R.id.order_status)).getText().toString());
        assertEquals("Mishrif Co-op", ((TextView) tracking.findViewById(R.id.store_name)).getText().toString());
        RecyclerView steps = tracking.findViewById(R.id.list);
        // All five steps are listed for a pending order, even though only the first has been
        // reached.
        assertEquals(5, steps.getAdapter().getItemCount());
        assertEquals("Order submitted", ((TextView) steps.getChildAt(0).findViewById(R.id.id)).getText().toString());
        assertTrue(((TextView) steps.getChildAt(0).findViewById(R.id.content)).getText().length() > 0);
        // The first step, reached on submission, has non-empty content, while the second, not yet
        // reached, has empty content.
        assertEquals("", ((TextView) steps.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    private static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}

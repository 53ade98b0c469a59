/*
 * Opens the cart screen over different local carts and checks what it does once the server has
 * answered. open builds the activity and polls until the confirm button is enabled or the activity
 * is finishing, so it also serves the guest case, where the screen closes itself. The tests cover
 * the server's totals, refusal below the minimum order, and the drop of an out-of-stock item with
 * its toast. They also check that a destroyed screen stops updating its item count, and that a
 * guest is sent to log in.
 */
package com.pelvanix.app.confirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.checkout.CheckoutActivity;
import com.pelvanix.app.login.AccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J19: the cart screen sends the local cart with cart/add and shows the server's totals. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Rule
    public final StubShop shop = new StubShop();

    private OrderActivity open() throws InterruptedException {
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Either condition ends the wait, because a guest's screen finishes without ever enabling
        // the button.
        StubShop.waitFor(() -> activity.findViewById(R.id.confirm_order_btn).isEnabled() || activity.isFinishing());
        return activity;
    }

    private static String text(OrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartIsSyncedAndConfirmOpensCheckout() throws InterruptedException {
        shop.shopAt("mishrif");
        shop.addToCart("Red Apples", 4);
        shop.addToCart("Eggs", 2);

        OrderActivity activity = open();
        assertEquals("5.500KD", text(activity, R.id.subtotal_view));
        assertEquals("0.500KD", text(activity, R.id.delivery_fee_view));
        assertEquals("0.250KD", text(activity, R.id.operation_fees_value));
        // 5.500 subtotal + 0.500 delivery + 0.250 operation fees = 6.250 total.
        assertEquals("6.250KD", text(activity, R.id.total_view));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());

        activity.findViewById(R.id.confirm_order_btn).performClick();
        // getNextStartedActivity returns the intent that the confirm click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClosedCartScreenNoLongerFollowsTheCart() throws InterruptedException {
        shop.shopAt("mishrif");
        shop.addToCart("Red Apples", 4);
        // The controller is kept so this screen can be destroyed before the cart changes.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        OrderActivity activity = controller.get();
        StubShop.waitFor(() -> activity.findViewById(R.id.confirm_order_btn).isEnabled());
        String count = text(activity, R.id.cart_item_count);
        controller.pause().stop().destroy();
        shop.addToCart("Bananas", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, a cart change followed by idling the main looper must leave the old
        // view's count text as it was.
        assertEquals(count, text(activity, R.id.cart_item_count));
    }

    @Test
    public void anOrderUnderTheMinimumStaysHere() throws InterruptedException {
        shop.shopAt("mishrif");
        // Two apples leave the order under the 5 KD minimum, which the toast names.
        shop.addToCart("Red Apples", 2);

        OrderActivity activity = open();
        activity.findViewById(R.id.confirm_order_btn).performClick();
        assertEquals("The minimum order value is 5 KD", ShadowToast.getTextOfLatestToast());
        // Null means the click started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOutOfStockItemIsDroppedFromTheCart() throws InterruptedException {
        shop.shopAt("mishrif");
        shop.addToCart("Watermelon", 1);
        shop.addToCart("Red Apples", 8);

        OrderActivity activity = open();
        // Once the watermelon is dropped, the local cart's quantity becomes 1.
        StubShop.waitFor(() -> shop.repository().getCart().getQty() == 1);
        // The subtotal is rewritten after the drop, so the test waits for the new value rather
        // than reading it once.
        StubShop.waitFor(() -> "5.200KD".equals(text(activity, R.id.subtotal_view)));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast("Watermelon 1pc is out of stock"));
    }

    @Test
    public void aGuestIsSentToLogIn() throws InterruptedException {
        // Unlike the other tests, no shopAt call is made here; the screen treats this cart's owner
        // as a guest.
        shop.addToCart("Red Apples", 1);

        OrderActivity activity = open();
        assertTrue(activity.isFinishing());
        assertEquals(AccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The button is never enabled for a guest.
        assertFalse(activity.findViewById(R.id.confirm_order_btn).isEnabled());
    }
}

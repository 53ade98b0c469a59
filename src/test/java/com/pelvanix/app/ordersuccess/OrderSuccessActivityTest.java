/*
 * Checks the success screen after it has been recreated once, as on a rotation. The screen must
 * show the order number and, after its delay, start HomeActivity exactly once and finish. It must
 * also log exactly one purchase event. The main looper is advanced by the activity's own delay
 * constant, so the delayed navigation runs without real waiting.
 */
package com.pelvanix.app.ordersuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.home.HomeActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** J25: the success screen shows the order number, then goes home. */
@RunWith(RobolectricTestRunner.class)
public class OrderSuccessActivityTest {

    @Rule
    public final StubShop shop = new StubShop();

    @Test
    public void theOrderNumberIsShownThenHome() {
        String number = shop.placeOrder("101", 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class)
                .putExtra("order.number", number);

        // After setup, recreate destroys and rebuilds the activity; the checks below would catch a
        // second start or a second purchase log left behind by the first instance.
        ActivityController<OrderSuccessActivity> controller = Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup();
        // turned while shown: still one purchase and one way home
        controller.recreate();
        OrderSuccessActivity activity = controller.get();
        assertEquals("Your order " + number + " has been successfully processed",
                ((TextView) activity.findViewById(R.id.order_number)).getText().toString());

        // idleFor advances the paused main looper's clock by the delay and runs every task that is
        // due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OrderSuccessActivity.SPLASH_DELAY));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, showing that only one start was queued across both
        // instances.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // Counts the log lines under this tag whose message starts with "purchase"; exactly 1
        // means the recreation did not log the purchase again.
        assertEquals(1, ShadowLog.getLogsForTag("Answers").stream().filter(log -> log.msg.startsWith("purchase")).count());
    }
}

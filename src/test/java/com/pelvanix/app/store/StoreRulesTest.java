/*
 * Checks branches that store selection depends on. A cart from another store is emptied only when
 * the user confirms, and a place with no stores gives an empty list with one tab. The All filter
 * restores the full list, and a guest coming back from the store gets the last picked place. A
 * guest screen recreated before the map answers still loads stores, and an account update reaches
 * the drawer name. guestAt opens the guest screen and answers its picker with the given point.
 */
package com.pelvanix.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.google.gson.Gson;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.utils.eventbus.AccountUpdateEventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules and branches the store choice rests on. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Rule
    public final StubShop shop = new StubShop();

    private static StoreActivity guestAt(double lat, double lng, String area) {
        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_OUT);
        StubShop.pickLocation(activity, lat, lng, area);
        return activity;
    }

    @Test
    public void aCartOfAnotherStoreIsDroppedOnlyWhenTheUserAgrees() throws InterruptedException {
        // The cart is filled for another store before the screen opens, so choosing a different
        // store must ask first.
        shop.shopAt("mishrif");
        shop.addToCart("Apples", 2);
        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_IN);
        StubShop.clickRow(DeliveryLocationTest.shownList(activity), "Home");
        RecyclerView list = DeliveryLocationTest.shownList(activity);

        StubShop.clickRow(list, "Grand Hyper");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog names the cart's store; declining keeps both items and starts no activity.
        assertEquals("Your cart contains items from Mishrif Co-op. Changing the store will empty your cart. Continue?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shop.repository().getItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same row is clicked again and this time confirmed: the cart is emptied, the chosen
        // store is saved and HomeActivity starts.
        StubShop.clickRow(list, "Grand Hyper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shop.repository().getItemCount());
        assertEquals("grand", shop.repository().getSavedStore().getStoreCode());
    }

    @Test
    public void aPlaceNoStoreDeliversToShowsAnEmptyList() throws InterruptedException {
        StoreActivity activity = guestAt(24.71, 46.67, "Riyadh");
        // shownList would wait forever for a non-empty list here, so the list is read directly
        // once it has an adapter, expecting zero rows and a single tab.
        StubShop.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.list)).getAdapter() != null);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void theAllFilterShowsEveryGroupAgain() throws InterruptedException {
        StoreActivity activity = guestAt(29.387, 47.99, "Sharq");
        RecyclerView list = DeliveryLocationTest.shownList(activity);
        activity.findViewById(R.id.filter_btn).performClick();
        RecyclerView filters = activity.findViewById(R.id.filter_list);
        // Choosing a group narrows the five stores to two; choosing All brings all five back.
        StubShop.clickRow(filters, "Hypermarkets");
        assertEquals(2, list.getAdapter().getItemCount());
        StubShop.clickRow(filters, "All");
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void aGuestBackFromTheStoreGetsTheStoresOfTheLastPickedPlace() throws InterruptedException {
        // Only the first screen gets a pick; the second, opened with the from-store process, must
        // list the five stores without a new pick.
        guestAt(29.387, 47.99, "Sharq");
        StoreActivity again = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_OUT_FROM_STORE);
        assertEquals(5, DeliveryLocationTest.shownList(again).getAdapter().getItemCount());
    }

    @Test
    public void aGuestScreenRecreatedBeforeThePickerAnswersStillShowsTheStores() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("process", StoreActivity.EXTRA_LOGGED_OUT);
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        // The activity is recreated before the picker answers, and the answer goes to the new
        // instance returned by controller.get().
        controller.recreate();
        StubShop.pickLocation(controller.get(), 29.387, 47.99, "Sharq");
        assertEquals(5, DeliveryLocationTest.shownList(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void anUpdatedAccountShowsItsNameInTheDrawer() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_IN);
        TextView name = activity.findViewById(R.id.nav_username);
        // Waits for the member-since line so the drawer has loaded the account before the update
        // is posted; the name is then polled because the change may land later.
        StubShop.waitFor(() -> ((TextView) activity.findViewById(R.id.nav_member_since)).length() > 0);
        AccountUpdateEventBus.getInstance().post(new Gson().fromJson("{\"name\": \"Sara Hassan\"}", AccountModel.class));
        StubShop.waitFor(() -> name.getText().toString().equals("Sara Hassan"));
    }
}

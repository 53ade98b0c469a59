/*
 * Covers a logged-in user choosing where to deliver on StoreActivity. It checks a saved address's
 * stores, that choice coming back as the toolbar region on a new screen, and a new address made
 * from a place picked on the map. open and shownList are package-level helpers that the other
 * store tests also use: one starts the screen with a given process extra, the other waits for its
 * list.
 */
package com.pelvanix.app.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J9: the delivery location of a logged-in user, from a saved address and then from the last region. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryLocationTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * setup() runs create, start and resume; the "process" extra selects which flow the activity
     * serves.
     */
    static StoreActivity open(int process) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("process", process);
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    /** The list of the screen shown in the activity's content area, once it holds rows. */
    static RecyclerView shownList(StoreActivity activity) throws InterruptedException {
        // Polls until the fragment in the content container holds a list whose adapter has at
        // least one row; a place with no stores never passes this wait, so the empty-list rule
        // test reads the list directly instead.
        StubShop.waitFor(() -> {
            RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                    .findViewById(R.id.list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // The list is looked up again after the wait rather than taken from inside the lambda.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.list);
    }

    @Test
    public void theSavedAddressShowsItsStoresAndComesBackAsTheLastRegion() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        // The id of the first saved address is kept to check that choosing it becomes the
        // repository's current address.
        String addressId = shop.repository().getAddressList(null).toBlocking().single().get(0).getEntityId();

        StoreActivity activity = open(StoreActivity.EXTRA_LOGGED_IN);
        StubShop.clickRow(shownList(activity), "Home");
        // After the address is chosen, the list switches to its stores; four are expected.
        assertEquals(4, shownList(activity).getAdapter().getItemCount());
        assertEquals("Home", ((TextView) activity.findViewById(R.id.toolbar_region_name)).getText().toString());
        assertEquals(addressId, shop.repository().getCurrentAddressId());

        // A second screen opened the same way must show the stored address name in the toolbar
        // without any click.
        StoreActivity again = open(StoreActivity.EXTRA_LOGGED_IN);
        assertEquals("Home", ((TextView) again.findViewById(R.id.toolbar_region_name)).getText().toString());
        StubShop.clickRow(shownList(again), "Grand Hyper");
        StubShop.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Choosing a store starts HomeActivity, and the home call then reports that store's code.
        assertEquals("grand", shop.repository().home(null).toBlocking().single().getStoreInfo().getStoreCode());
    }

    @Test
    public void aNewAddressFromThePickerOpensTheFormAndIsSavedWithItsPlace() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("process", StoreActivity.EXTRA_LOGGED_IN);
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        StoreActivity activity = controller.get();
        shownList(activity);
        // The add-address button leads to the location picker; pausing and stopping before the
        // pick and resuming after it matches returning from another screen.
        activity.findViewById(R.id.add_address_btn).performClick();
        controller.pause().stop().restart();
        StubShop.pickLocation(activity, 29.3352, 48.0313, "Mishrif");
        controller.resume();
        View form = StubShop.newAddressForm(activity);
        assertEquals("Mishrif", ((TextView) form.findViewById(R.id.region)).getText().toString());
        StubShop.saveNewAddress(form, "Work");

        // The new address is saved in the background, so the test waits for a second entry, then
        // expects the new one first, with region id "1" and the picked coordinates as text.
        StubShop.waitFor(() -> shop.repository().getAddressList(null).toBlocking().single().size() == 2);
        AddressModel saved = shop.repository().getAddressList(null).toBlocking().single().get(0);
        assertEquals("Work", saved.getAddressname());
        assertEquals("1", saved.getRegionId());
        assertEquals("29.3352", saved.getLat());
        assertEquals("48.0313", saved.getLng());
    }
}

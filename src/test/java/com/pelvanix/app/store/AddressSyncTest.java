/*
 * Makes the app start AddressUpdaterIntentService, runs that service by hand, and checks on the
 * server or in the repository what it sent. Robolectric records started services without running
 * them, so runSyncService takes the recorded intent and starts the service with it; each test must
 * cause a start before calling it. The tests cover a guest's picked location, a temporary address
 * sent after login, and coordinates picked for a saved address. That last case also runs after the
 * store screen was recreated and after a last region was set.
 */
package com.pelvanix.app.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.SelectedRegion;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.login.AccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J29: what AddressUpdaterIntentService sends in the background reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AddressSyncTest {

    @Rule
    public final StubShop shop = new StubShop();

    /** Runs the service as the system would for the intent the app started it with. */
    private static void runSyncService() {
        // getNextStartedService removes the intent from Robolectric's queue, so each call uses up
        // one recorded start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create() then startCommand with flags 0 and start id 1 hands the intent to the service
        // the way a system start would.
        Robolectric.buildService(AddressUpdaterIntentService.class, intent).create().startCommand(0, 1);
    }

    /**
     * A sample address with region, block and house but no coordinates; the tests find it again by
     * its name "Office".
     */
    private static Address office() {
        Address address = new Address();
        address.setAddressname("Office");
        address.setAddress("Street 9");
        address.setRegionId("2");
        address.setBlock("4");
        address.setHouse("7");
        return address;
    }

    /**
     * Reads the account's address list from the repository and returns the first entry with that
     * name, or null if none matches; callers dereference the result at once, so a missing address
     * ends the test with an exception.
     */
    private AddressModel saved(String name) {
        for (AddressModel address : shop.repository().getAddressList(null).toBlocking().single()) {
            if (name.equals(address.getAddressname())) {
                return address;
            }
        }
        return null;
    }

    @Test
    public void theGuestLocationAndThenTheTemporaryAddressReachTheServer() throws InterruptedException {
        StoreActivity store = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_OUT);
        StubShop.pickLocation(store, 29.387, 47.99, "Sharq");
        runSyncService();
        // The server records each location it receives; the wait ends at exactly one, whose
        // latitude and longitude must equal the picked point with a delta of 0.
        StubShop.waitFor(() -> shop.server.locations().size() == 1);
        assertArrayEquals(new double[] {29.387, 47.99}, shop.server.locations().get(0), 0);

        PelvanixRepository repository = shop.repository();
        // The temporary address is set before logging in, so it is the login that makes the app
        // start the service.
        repository.setTempAddress(office());
        // The account screen is opened with process 164, the value the splash test expects the app
        // itself to use for a new user.
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("process", 164)).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("55512345");
        ((EditText) login.findViewById(R.id.et_password)).setText("sara1234");
        login.findViewById(R.id.btn_login).performClick();
        // Polls with peek so the service intent stays queued for runSyncService to take.
        StubShop.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runSyncService();
        // The test treats a cleared temporary address as the end of the sync, then checks that the
        // server stored the address with its street.
        StubShop.waitFor(() -> repository.getTempAddress() == null);
        assertEquals("Street 9", saved("Office").getStreet());
    }

    @Test
    public void coordinatesPickedForAnAddressWithoutThemAreSavedOnIt() throws InterruptedException {
        // Logs in and saves the sample address through the repository, blocking on each call so
        // both exist before the screen opens.
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        shop.repository().submitAddress(office(), null).toBlocking().single();

        StoreActivity activity = DeliveryLocationTest.open(StoreActivity.EXTRA_LOGGED_IN);
        StubShop.clickRow(DeliveryLocationTest.shownList(activity), "Office");
        StubShop.pickLocation(activity, 29.387, 47.99, "Sharq");
        runSyncService();
        // Coordinates come back as strings, so the server must return them in the same text form
        // as the picked numbers, e.g. 29.387 as "29.387".
        StubShop.waitFor(() -> saved("Office").getLat().equals("29.387"));
        assertEquals("47.99", saved("Office").getLng());
        assertEquals("Street 9", saved("Office").getStreet());
        // The last step expects a store of the picked area to be listed once the address has its
        // coordinates.
        StubShop.clickRow(DeliveryLocationTest.shownList(activity), "Sharq Market");
    }

    @Test
    public void coordinatesPickedAfterTheStoreScreenWasRecreatedShowTheirStores() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        shop.repository().submitAddress(office(), null).toBlocking().single();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("process", StoreActivity.EXTRA_LOGGED_IN);
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        StubShop.clickRow(DeliveryLocationTest.shownList(controller.get()), "Office");
        // recreate() replaces the activity instance, so later steps read controller.get() again;
        // the picker's answer arrives between restart and resume, as when returning from another
        // screen.
        controller.recreate();
        controller.pause().stop().restart();
        StubShop.pickLocation(controller.get(), 29.387, 47.99, "Sharq");
        controller.resume();
        runSyncService();
        StubShop.waitFor(() -> "29.387".equals(saved("Office").getLat()));
        StubShop.clickRow(DeliveryLocationTest.shownList(controller.get()), "Sharq Market");
    }

    @Test
    public void coordinatesPickedAfterALastRegionShowTheirStores() throws InterruptedException {
        shop.repository().login("55512345", "sara1234").toBlocking().single();
        shop.repository().submitAddress(office(), null).toBlocking().single();
        // The screen starts from the last region set here; the toolbar region name is clicked and
        // the main looper idled before the saved address is chosen.
        shop.repository().setLastSelectedRegion(new SelectedRegion("Home", 29.2741, 48.0589));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("process", StoreActivity.EXTRA_LOGGED_IN);
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, intent).setup();
        StoreActivity activity = controller.get();
        DeliveryLocationTest.shownList(activity);
        activity.findViewById(R.id.toolbar_region_name).performClick();
        // Runs the work posted to the main looper by the click before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        StubShop.clickRow(DeliveryLocationTest.shownList(activity), "Office");
        controller.pause().stop().restart();
        StubShop.pickLocation(activity, 29.387, 47.99, "Sharq");
        controller.resume();
        StubShop.clickRow(DeliveryLocationTest.shownList(activity), "Sharq Market");
    }
}

/*
 * Checks the address book, which is HomeActivity opened in shipping-address mode. It lists saved
 * addresses, edits one, deletes one, reports a failed delete, and stops listening to the address
 * event bus once left. The tests seed addresses through the repository's submitAddress before
 * opening the screen, find rows by their text with StubShop.row and clickRow, and read the
 * repository to see what the server kept. Besides the seeded ones, the account already holds an
 * address named Home on Street 5, and the assertions rely on it.
 */
package com.pelvanix.app.addresslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.address.AddressFragment;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.utils.eventbus.AddressEventBus;
import com.pelvanix.app.utils.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.subjects.Subject;

/** J26: the address book lists the saved addresses, edits one and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class AddressListFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Reads whatever fragment fills the content area; this throws NullPointerException while that
     * fragment has no view.
     */
    private static RecyclerView list(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.list);
    }

    /**
     * Used as a polling condition: rather than failing, it returns false while the list or the row
     * is not there yet, so that waitFor can retry. row throws AssertionError when no row shows the
     * text, and list can throw NullPointerException before the fragment is shown.
     */
    private static boolean shows(HomeActivity activity, String text) {
        try {
            return StubShop.row(list(activity), text) != null;
        } catch (AssertionError | NullPointerException notYet) {
            return false;
        }
    }

    /** An address saved on the account before, with house 4 on Street 9. */
    private static Address office() {
        // A house-type address, so it has a house number but no building or floor.
        Address office = new Address();
        office.setAddressname("Office");
        office.setAddress("Street 9");
        office.setBlock("2");
        office.setRegionId("1");
        office.setHouse("4");
        office.setType("House");
        return office;
    }

    /** Opens the address book as the account tab does. */
    private static HomeActivity openAddressBook() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.ARG_PROCESS, HomeActivity.PROCESS_SHIPPING_ADDRESS);
        // Opened directly rather than through the account tab; the process extra is what makes
        // HomeActivity show the address book.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void addressesAreListedEditedAndDeleted() throws InterruptedException {
        PelvanixRepository repository = shop.shopAt("mishrif");
        repository.submitAddress(office(), null).toBlocking().single();
        HomeActivity activity = openAddressBook();

        // A row shows street, region and area joined by commas, e.g. "Street 5, Mishrif, Hawalli"
        // for Home.
        StubShop.waitFor(() -> shows(activity, "Office") && shows(activity, "Street 5, Mishrif, Hawalli"));

        // Clicking a row opens the AddressFragment filled with that address, which the street
        // check below confirms.
        StubShop.clickRow(list(activity), "Home");
        StubShop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressFragment);
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        EditText street = form.findViewById(R.id.street_name);
        assertEquals("Street 5", street.getText().toString());
        street.setText("Street 6");
        // Saving returns to the list, which must then show the edited street.
        form.findViewById(R.id.add_new_address_btn).performClick();
        StubShop.waitFor(() -> shows(activity, "Street 6, Mishrif, Hawalli"));

        // The delete control sits inside the row, so the row is found by its text first and
        // searched for the control.
        StubShop.row(list(activity), "Office").findViewById(R.id.deleteAddresss).performClick();
        // Two addresses before the delete, Office and Home, so a count of 1 marks its end.
        StubShop.waitFor(() -> repository.getAddressList(null).toBlocking().single().size() == 1);
        List<AddressModel> left = repository.getAddressList(null).toBlocking().single();
        assertEquals("Home", left.get(0).getAddressname());
        assertEquals("Street 6", left.get(0).getStreet());
        // The edit changed only the street; Home's other fields, such as house "12", must come
        // through unchanged.
        assertEquals("12", left.get(0).getHouse());
    }

    /**
     * Reads the private subject of the shared AddressEventBus by reflection. hasObservers stays
     * true while any subscription on it is live.
     */
    private static boolean listening() throws Exception {
        Field subject = EventBus.class.getDeclaredField("subject");
        subject.setAccessible(true);
        return ((Subject<?, ?>) subject.get(AddressEventBus.getInstance())).hasObservers();
    }

    @Test
    public void aClosedAddressBookStopsListening() throws Exception {
        shop.shopAt("mishrif");
        HomeActivity activity = openAddressBook();
        StubShop.waitFor(() -> shows(activity, "Home"));
        // While the address book is shown, its subscription to the bus must be live.
        assertTrue(listening());
        // Tab 0 replaces the address list, which must then drop its subscription.
        StubShop.clickTab(activity, 0);
        StubShop.waitFor(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressListFragment));
        assertFalse(listening());
    }

    @Test
    public void aDeleteThatFailsIsReported() throws Exception {
        PelvanixRepository repository = shop.shopAt("mishrif");
        repository.submitAddress(office(), null).toBlocking().single();
        HomeActivity activity = openAddressBook();
        StubShop.waitFor(() -> shows(activity, "Office"));
        // With the server stopped, the delete request fails, and the screen must report it with
        // the generic toast.
        shop.server.stop();
        StubShop.row(list(activity), "Office").findViewById(R.id.deleteAddresss).performClick();
        StubShop.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anArabicTypedFlatIsEdited() throws Exception {
        PelvanixRepository repository = shop.shopAt("mishrif");
        Address flat = new Address();
        flat.setAddressname("Flat");
        flat.setAddress("Street 9");
        flat.setBlock("2");
        flat.setRegionId("1");
        flat.setBuilding("21");
        flat.setFloor("3");
        flat.setHouse("9");
        // The type is stored as Arabic text, as the test's name says; the edit must still work
        // with it.
        flat.setType("\u0634\u0642\u0629");
        repository.submitAddress(flat, null).toBlocking().single();
        HomeActivity activity = openAddressBook();
        StubShop.waitFor(() -> shows(activity, "Flat"));
        StubShop.clickRow(list(activity), "Flat");
        StubShop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressFragment);
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        ((EditText) form.findViewById(R.id.floor_number)).setText("4");
        form.findViewById(R.id.add_new_address_btn).performClick();
        StubShop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressListFragment);
        // The assertions take the first address to be the flat added in this test.
        AddressModel saved = repository.getAddressList(null).toBlocking().single().get(0);
        assertEquals("Flat", saved.getAddressname());
        assertEquals("4", saved.getFloor());
    }
}

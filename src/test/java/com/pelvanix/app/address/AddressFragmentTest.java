/*
 * Adds addresses through the new-address form of the address book and checks what the server
 * stores. pickNewAddress opens HomeActivity in shipping-address mode, taps add, answers the map
 * picker with StubShop.pickLocation and returns the form. The tests fill that form, save it, wait
 * for the address list to come back, and read the first saved address from the repository. When
 * the picker's area names a known region, it fills the region field. Otherwise the region is
 * chosen in the region picker, and the same form view shows the choice afterwards.
 */
package com.pelvanix.app.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.addresslist.AddressListFragment;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.region.RegionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J27: a new address through the map picker, the form, the building-type list and the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

    @Rule
    public final StubShop shop = new StubShop();

    /**
     * Kept so that pickNewAddress can step the activity through its lifecycle and the tests can
     * reach it after the picker has answered.
     */
    private ActivityController<HomeActivity> controller;

    /** Opens the address book as the account tab does and adds an address with the picker's place. */
    private View pickNewAddress(String area) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.ARG_PROCESS, HomeActivity.PROCESS_SHIPPING_ADDRESS);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        controller.get().findViewById(R.id.add_address_btn).performClick();
        // Stops and restarts the activity as leaving it for the picker would, so the result is
        // delivered while the activity is not yet resumed.
        controller.pause().stop().restart();
        StubShop.pickLocation(controller.get(), 29.27, 48.06, area);
        // Resumed only after the result was handed back, the order in which a returning activity
        // sees them.
        controller.resume();
        return StubShop.newAddressForm(controller.get());
    }

    private static String region(View form) {
        return ((TextView) form.findViewById(R.id.region)).getText().toString();
    }

    @Test
    public void anAddressIsAddedWithThePickersPlaceAndArea() throws InterruptedException {
        // The address book needs a logged-in customer with a chosen store; the returned repository
        // is used to read what was saved.
        PelvanixRepository repository = shop.shopAt("mishrif");
        View form = pickNewAddress("Mishrif");
        // The phone field comes prefilled with the logged-in account's number.
        assertEquals("55512345", ((EditText) form.findViewById(R.id.tel_number)).getText().toString());
        assertEquals("Mishrif", region(form));

        form.findViewById(R.id.building_type).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the building-type list is saved as "Apartment", and choosing it makes the
        // floor field visible.
        types.getListView().performItemClick(null, 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.floor_number).getVisibility());
        ((EditText) form.findViewById(R.id.floor_number)).setText("3");
        ((EditText) form.findViewById(R.id.apt_number)).setText("9");
        StubShop.saveNewAddress(form, "Flat");
        StubShop.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressListFragment);
        AddressModel saved = repository.getAddressList(null).toBlocking().single().get(0);
        assertEquals("Flat", saved.getAddressname());
        assertEquals("Street 7", saved.getStreet());
        // The picked area "Mishrif" is saved as region id "1", the same id the region-picker test
        // expects.
        assertEquals("1", saved.getRegionId());
        assertEquals("Apartment", saved.getType());
        assertEquals("21", saved.getBuilding());
        assertEquals("3", saved.getFloor());
        assertEquals("9", saved.getHouse());
        // Latitude and longitude come back as strings equal to the values passed to pickLocation.
        assertEquals("29.27", saved.getLat());
        assertEquals("48.06", saved.getLng());
    }

    @Test
    public void anAreaOutsideTheRegionListIsChosenInTheRegionPicker() throws InterruptedException {
        PelvanixRepository repository = shop.shopAt("mishrif");
        View form = pickNewAddress("Jahra");
        // "Jahra" matches no region, so the region field is left empty for the user to choose.
        assertEquals("", region(form));

        HomeActivity activity = controller.get();
        form.findViewById(R.id.region).performClick();
        StubShop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RegionFragment);
        RecyclerView regions = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                .findViewById(R.id.list);
        // The adapter is set only once the regions have loaded; clickRow before that would find no
        // rows.
        StubShop.waitFor(() -> regions.getAdapter() != null);
        StubShop.clickRow(regions, "Mishrif");
        StubShop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressFragment);
        // The form captured before the region picker is the same view shown again, so it now shows
        // the chosen region.
        assertEquals("Mishrif", region(form));

        StubShop.saveNewAddress(form, "Flat");
        StubShop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddressListFragment);
        assertEquals("1", repository.getAddressList(null).toBlocking().single().get(0).getRegionId());
    }
}

/*
 * Exercises the checkout screen against the server that the shop rule provides. setUp chooses the
 * store and adds four Red Apples and two Eggs. open must build every screen because it sends that
 * cart first, so the server holds a cart before checkout loads. Tests pick addresses from the list
 * fragment, add one through the location picker, and choose a delivery time, payment method and
 * promo codes, then confirm an order. After an action, most tests call serverCart to compare what
 * the screen shows with what the server now holds.
 */
package com.pelvanix.app.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvanix.app.R;
import com.pelvanix.app.StubShop;
import com.pelvanix.app.address.AddressFragment;
import com.pelvanix.app.addresslist.AddressListFragment;
import com.pelvanix.app.confirmorder.OrderActivity;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.CartInfoModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.ordersuccess.OrderSuccessActivity;
import com.pelvanix.app.region.RegionFragment;
import com.pelvanix.app.rest.RestClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J20-J24: checkout of a synced cart of two products in the default store. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @Rule
    public final StubShop shop = new StubShop();

    private PelvanixRepository repository;

    @Before
    public void setUp() {
        // shopAt returns the repository used below for sending the cart and submitting addresses;
        // the cart built here is sent by open.
        repository = shop.shopAt("mishrif");
        shop.addToCart("Red Apples", 4);
        shop.addToCart("Eggs", 2);
    }

    /**
     * Kept so tests can recreate, pause, stop and restart the same activity that open built.
     */
    private ActivityController<CheckoutActivity> controller;

    private CheckoutActivity open() {
        // Blocks on the single response of sending the cart before the activity starts, so the
        // checkout screen loads a cart the server already has.
        repository.sendCart().toBlocking().single();
        controller = Robolectric.buildActivity(CheckoutActivity.class).setup();
        return controller.get();
    }

    private static Fragment top(CheckoutActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The server's cart as cart/add answers it now. */
    private CartInfoModel serverCart() {
        // Sending the cart again for each read means every assertion sees the server state after
        // the preceding action, such as a picked address.
        return shop.repository().sendCart().toBlocking().single().getAddToCartModel();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogMessage() {
        AlertDialog dialog = dialog();
        // Returns null when no dialog has been shown or the latest one is no longer showing, so a
        // waitFor on a message keeps polling rather than matching a dismissed dialog's text.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.findViewById(android.R.id.message));
    }

    private static void pickShippingAddress(CheckoutActivity activity, String name) throws InterruptedException {
        // Tapping the address form opens the address list, which pickFromTheList then waits for.
        activity.findViewById(R.id.select_address_form).performClick();
        pickFromTheList(activity, name);
    }

    /** Taps the address once the list on top shows it. */
    private static void pickFromTheList(CheckoutActivity activity, String name) throws InterruptedException {
        StubShop.waitFor(() -> top(activity) instanceof AddressListFragment);
        RecyclerView list = top(activity).getView().findViewById(R.id.list);
        // row throws an AssertionError until the address appears; catching it turns that into
        // false, so waitFor keeps polling instead of failing the test.
        StubShop.waitFor(() -> {
            try {
                return StubShop.row(list, name) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        StubShop.clickRow(list, name);
        // The pick is complete only once the checkout fragment is back on top, so callers can read
        // its views right after.
        StubShop.waitFor(() -> top(activity) == activity.checkoutFragment);
    }

    /** Picks tomorrow's last time, which stays ahead of the clock through the test. */
    private static String pickDeliveryTime(CheckoutActivity activity) throws InterruptedException {
        View chooser = activity.checkoutFragment.chooseDeliveryTimeView;
        chooser.performClick();
        StubShop.waitFor(() -> dialog() != null && dialog().isShowing());
        // The last index is the count minus one; with six times listed, that is index 5.
        int last = dialog().getListView().getCount() - 1;
        String time = dialog().getListView().getAdapter().getItem(last).toString();
        // Checking the item alone does not apply it; the positive button confirms the choice.
        dialog().getListView().setItemChecked(last, true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the chooser displays the chosen time, so the returned text matches what the
        // screen accepted.
        StubShop.waitFor(() -> time.equals(text(chooser)));
        return time;
    }

    @Test
    public void anAddressPickedFromTheListBecomesTheShippingAddress() throws InterruptedException {
        Address office = new Address();
        office.setAddressname("Office");
        office.setAddress("Street 9");
        office.setBlock("2");
        office.setRegionId("1");
        office.setHouse("4");
        office.setType("House");
        // Submitted before open, so Office is the address the checkout screen shows first, as the
        // next assertion checks.
        assertEquals(0, repository.submitAddress(office, null).toBlocking().single().getCode());

        CheckoutActivity activity = open();
        assertEquals("Office", text(activity.checkoutFragment.addressNameView));
        // the cart's price changes on the server meanwhile, as when a code is used on another device
        RestClient.get().sendPromoCode("WELCOME10", repository.getSessionId()).toBlocking().single();

        // The pick happens after the server-side discount, so the total below can show whether
        // picking reloads the cart.
        pickShippingAddress(activity, "Home");
        assertEquals("Home", text(activity.checkoutFragment.addressNameView));
        assertEquals("Street 5, Mishrif, Hawalli", text(activity.checkoutFragment.addressBodyView));
        // The server cart's address proves the pick was sent, not only displayed.
        assertEquals("Home", serverCart().getAddressModel().getAddressname());
        // 5.700 is the 6.250 total seen in the promo test minus the 0.550 WELCOME10 discount,
        // which the screen shows only after reloading the cart.
        assertEquals("5.700KD", text(activity.checkoutFragment.totalView));
    }

    @Test
    public void theRecreatedScreenTakesAPickedAddressAndRegion() throws InterruptedException {
        open();
        // Recreating before any pick checks that the new activity's checkoutFragment is wired to
        // the address list.
        controller.recreate();
        CheckoutActivity activity = controller.get();
        pickShippingAddress(activity, "Home");
        assertEquals("Home", text(activity.checkoutFragment.addressNameView));

        activity.findViewById(R.id.select_address_form).performClick();
        StubShop.waitFor(() -> top(activity) instanceof AddressListFragment);
        top(activity).getView().findViewById(R.id.add_address_btn).performClick();
        // Pausing, stopping and restarting imitates leaving the screen for the location picker and
        // coming back.
        controller.pause().stop().restart();
        // The picker reports Jahra here; the region chosen from the list below must replace it.
        StubShop.pickLocation(activity, 29.3375, 47.6581, "Jahra");
        controller.resume();
        StubShop.newAddressForm(activity);
        // A second recreation happens while the new address form is on top; the form must be found
        // again in the new activity.
        controller.recreate();
        CheckoutActivity again = controller.get();
        View form = StubShop.newAddressForm(again);
        form.findViewById(R.id.region).performClick();
        StubShop.waitFor(() -> top(again) instanceof RegionFragment);
        RecyclerView regions = top(again).getView().findViewById(R.id.list);
        StubShop.waitFor(() -> regions.getAdapter() != null);
        StubShop.clickRow(regions, "Mishrif");
        StubShop.waitFor(() -> top(again) instanceof AddressFragment);
        // The form shows the region picked from the list, Mishrif, rather than Jahra from the
        // picker.
        assertEquals("Mishrif", text(top(again).getView().findViewById(R.id.region)));
    }

    @Test
    public void anAddressAddedThroughThePickerCanBeChosen() throws InterruptedException {
        CheckoutActivity activity = open();
        activity.findViewById(R.id.select_address_form).performClick();
        StubShop.waitFor(() -> top(activity) instanceof AddressListFragment);
        top(activity).getView().findViewById(R.id.add_address_btn).performClick();
        controller.pause().stop().restart();
        StubShop.pickLocation(activity, 29.2755, 48.0612, "Mishrif");
        controller.resume();
        View form = StubShop.newAddressForm(activity);
        // The region field is filled from the picked location before anything is typed.
        assertEquals("Mishrif", text(form.findViewById(R.id.region)));
        StubShop.saveNewAddress(form, "Flat");

        // After saving, the address list is on top again, so the new entry is picked from it.
        pickFromTheList(activity, "Flat");
        assertEquals("Flat", text(activity.checkoutFragment.addressNameView));
        assertEquals("Flat", serverCart().getAddressModel().getAddressname());
        // The server stores the picker's coordinates as strings, unchanged from the values given
        // at pick time.
        assertEquals("29.2755", serverCart().getAddressModel().getLat());
        assertEquals("48.0612", serverCart().getAddressModel().getLng());
    }

    @Test
    public void aDeliveryTimeIsChosenFromTheDialog() throws InterruptedException {
        CheckoutActivity activity = open();

        String time = pickDeliveryTime(activity);
        // The server cart's delivery time title must equal the text picked in the dialog.
        assertEquals(time, serverCart().getDeliveryTimes().getTitle());
    }

    @Test
    public void aPaymentMethodIsChosenWithItsRadioButton() throws InterruptedException {
        CheckoutActivity activity = open();
        RadioGroup group = activity.checkoutFragment.paymentMethodGroup;
        assertEquals("KNET", text(group.getChildAt(0)));
        assertEquals("Cash on delivery", text(group.getChildAt(1)));

        ((RadioButton) group.getChildAt(1)).performClick();
        // The radio button at index 1 must select the server's payment method at index 1, so both
        // lists keep the same order.
        StubShop.waitFor(() -> serverCart().getPaymentMethods().get(1).isSelected());
    }

    @Test
    public void aValidPromoCodeIsAppliedAndAnInvalidOneRefused() throws InterruptedException {
        CheckoutActivity activity = open();
        // 6.250 is the server total for this cart: 5.500 subtotal plus 0.500 delivery plus 0.250
        // operation fees.
        assertEquals("6.250KD", text(activity.checkoutFragment.totalView));

        activity.checkoutFragment.promoCodeEt.setText("NOPE");
        activity.checkoutFragment.promoCodeBtn.performClick();
        StubShop.waitFor(() -> "Invalid promo code".equals(dialogMessage()));
        // Dismissing makes dialogMessage return null until the next dialog shows.
        dialog().dismiss();
        assertEquals("6.250KD", text(activity.checkoutFragment.totalView));

        activity.checkoutFragment.promoCodeEt.setText("WELCOME10");
        activity.checkoutFragment.promoCodeBtn.performClick();
        StubShop.waitFor(() -> "Promo code applied".equals(dialogMessage()));
        assertEquals("0.550", serverCart().getDiscount());
        // The screen's total is compared with the server's own total after the 0.550 discount,
        // rather than with a literal.
        assertEquals(serverCart().getTotal() + "KD", text(activity.checkoutFragment.totalView));
    }

    @Test
    public void theOrderIsPlacedFromTheCartAndItsNumberShown() throws InterruptedException {
        OrderActivity cart = Robolectric.buildActivity(OrderActivity.class).setup().get();
        StubShop.waitFor(() -> cart.findViewById(R.id.confirm_order_btn).isEnabled());
        cart.findViewById(R.id.confirm_order_btn).performClick();
        // Checkout is built from the intent that the cart screen started, so it receives whatever
        // extras OrderActivity passes.
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        CheckoutFragment fragment = activity.checkoutFragment;
        // Two products in the cart give two rows.
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());

        pickShippingAddress(activity, "Home");
        pickDeliveryTime(activity);
        ((RadioButton) fragment.paymentMethodGroup.getChildAt(1)).performClick();
        // Waits for the progress layout to hide after the payment change before the promo code
        // request starts.
        StubShop.waitFor(() -> fragment.progressLayout.getVisibility() == View.GONE);
        fragment.promoCodeEt.setText("WELCOME10");
        fragment.promoCodeBtn.performClick();
        StubShop.waitFor(() -> "Promo code applied".equals(dialogMessage()));
        dialog().dismiss();
        // The loyalty and contribution inputs must be visible before they are filled in.
        assertEquals(View.VISIBLE, fragment.mViewLoyalty.getVisibility());
        assertEquals(View.VISIBLE, fragment.mViewContribution.getVisibility());
        fragment.loyaltyCodeEt.setText("7001");
        fragment.contributionIdEdt.setText("42");

        fragment.confirmOrderBtn.performClick();
        // Confirming finishes the checkout activity and starts the success screen.
        StubShop.waitFor(activity::isFinishing);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Placing the order empties the local cart.
        assertEquals(0, repository.getCart().getQty());

        OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        assertEquals("Your order 100000001 has been successfully processed", text(done.findViewById(R.id.order_number)));
    }
}

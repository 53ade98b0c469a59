/*
 * Runs the checkout flow, hosting a checkout fragment and stacking address list, address form and
 * region picker fragments over it in one container. Adding an address opens an external location
 * picker; its result becomes an AddressModel, taken from a returned address or by reverse
 * geocoding the coordinates, and the address form is opened later from onResumeFragments through
 * the startAddressFragment flag. Chosen addresses and regions are handed back to the checkout and
 * address fragments, while a cart event bus subscription keeps the toolbar's item count and total
 * current until onDestroy.
 */
package com.pelvanix.app.checkout;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.pelvanix.app.App;
import com.pelvanix.app.R;
import com.pelvanix.app.address.AddressFragment;
import com.pelvanix.app.addresslist.AddressListFragment;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.Cart;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.ordersuccess.OrderSuccessActivity;
import com.pelvanix.app.region.RegionFragment;
import com.pelvanix.app.utils.ActivityUtil;
import com.pelvanix.app.utils.AddressMigrator;
import com.pelvanix.app.utils.ColorUtils;
import com.pelvanix.app.utils.LangUtils;
import com.pelvanix.app.utils.RoundNumberUtil;
import com.pelvanix.app.utils.StatusBarUtils;
import com.pelvanix.app.utils.eventbus.CartEventBus;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.draveren.leku.LocationPickerActivity;
import com.draveren.leku.geocoder.PelvanixAddress;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class CheckoutActivity extends AppCompatActivity implements AddressListFragment.AddressListFragmentListener,
        CheckoutFragment.CheckoutFragmentListener, AddressFragment.NewAddressListener, RegionFragment.RegionFragmentCallback {

    @BindView(R.id.cart_item_count)
    TextView cartItemCount;
    /**
     * Kept in a field so address and order callbacks can reach it; onCreate takes it back from the
     * fragment manager after recreation.
     */
    CheckoutFragment checkoutFragment;
    AddressFragment addressFragment;
    @BindView(R.id.cart_total_price)
    TextView cartTotalPrice;
    @BindView(R.id.toolbar_search_btn)
    ImageButton toolbarSearchBtn;

    /**
     * Request code that onActivityResult matches to pick out the location picker's result.
     */
    private final static int REQUEST_PLACE_PICKER = 1;
    /**
     * Filled by onActivityResult or getAddressDetails and read by startAddress; a geocode that
     * finds nothing leaves the earlier value, or null if there was none.
     */
    private AddressModel selectedAddressModel;
    /**
     * Set when the picker returns and consumed in onResumeFragments, because fragment transactions
     * are deferred until the activity's fragments are resumed rather than run inside
     * onActivityResult.
     */
    private boolean startAddressFragment = false;
    private Tracker tracker;
    private Subscription cartSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setStoreColor(toolbar);

        toolbarSearchBtn.setVisibility(View.GONE);
        // After recreation the FragmentManager restores the checkout fragment itself, so it is
        // added only on a fresh start; the fields are then taken back from the restored fragments.
        if (savedInstanceState == null) {
            if (checkoutFragment == null) {
                checkoutFragment = CheckoutFragment.newInstance(getString(R.string.label_select_shipping_address), "");
            }
            ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(),
                    checkoutFragment, R.id.content, this);
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CheckoutFragment) {
                    checkoutFragment = (CheckoutFragment) fragment;
                } else if (fragment instanceof AddressFragment) {
                    addressFragment = (AddressFragment) fragment;
                }
            }
        }
        // Every cart published on the bus refreshes the toolbar; the repository's current cart is
        // shown once right away so the toolbar is filled before any event arrives.
        cartSubscription = CartEventBus.getInstance().subscribe(cart -> {
            updateCartView(cart);
        });
        updateCartView(PelvanixRepository.create(getApplicationContext()).getCart());

        // Logged only on a fresh start, so recreating the activity does not count a second
        // checkout start.
        if (savedInstanceState == null) {
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
        }
        tracker = ((App) getApplication()).getDefaultTracker();
    }

    /**
     * Tints the toolbar with the store's color string and the status bar with that color darkened
     * by 0.1; a null or empty string leaves the theme colors. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void setStoreColor(Toolbar toolbar) {
        String color = PelvanixRepository.create(getApplicationContext()).getStoreColor();
        if (!TextUtils.isEmpty(color)) {
            toolbar.setBackgroundColor(Color.parseColor(color));
            StatusBarUtils.setStatusBar(this,
                    ColorUtils.darken(Color.parseColor(color), 0.1f));
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared after use so a later resume does not open the address form again.
        if (startAddressFragment) {
            startAddress();
            startAddressFragment = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set for any result code, so cancelling the picker still opens the address
        // form with whatever selectedAddressModel holds.
        if (requestCode == REQUEST_PLACE_PICKER) {
            if (resultCode == RESULT_OK) {
                // Both coordinates default to 0.0 when missing; they are used only when the picker
                // returned no address object.
                double lat = data.getDoubleExtra("locationLatitude", 0.0);
                double lng = data.getDoubleExtra("locationLongitude", 0.0);
                if (data.getParcelableExtra("address") != null) {
                    selectedAddressModel = AddressMigrator.fromPelvanixAddress((PelvanixAddress)
                                    data.getParcelableExtra("address"),
                            this);
                } else {
                    getAddressDetails(new LatLng(lat, lng));
                }
            }
            startAddressFragment = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the Geocoder for up to five addresses near the point; an IOException, an
     * IllegalArgumentException or an empty result returns early and leaves selectedAddressModel
     * unchanged. Otherwise the coordinates come from the first result, and results fill fields by
     * position: result 0 gives house and street, result 1 the block, result 2 the region, so with
     * two results the region stays unset and results 3 and 4 are only logged.
     */
    private void getAddressDetails(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.size() == 0) {
            return;
        }
        selectedAddressModel = new AddressModel();
        selectedAddressModel.setLat(String.valueOf(addresses.get(0).getLatitude()));
        selectedAddressModel.setLng(String.valueOf(addresses.get(0).getLongitude()));

        for (int l = 0; l < addresses.size(); l++) {
            Address address = addresses.get(l);
            Log.i("Address Fragment", address.getAddressLine(0));
            Log.i("Address details", address.toString());
            switch (l) {
                case 0:
                    extractAddressLineOne(address, selectedAddressModel);
                    break;
                case 1:
                    extractBlockNumber(address, selectedAddressModel);
                    break;
                case 2:
                    extractRegionName(address, selectedAddressModel);
                    break;
            }
        }
    }

    private void extractRegionName(Address address, AddressModel addressModel) {
        addressModel.setRegion(address.getFeatureName());
    }

    private void extractBlockNumber(Address address, AddressModel addressModel) {
        addressModel.setBlock(address.getFeatureName());
    }

    /**
     * Chooses parsing by the address locale's language; a language containing neither "ar" nor
     * "en" sets nothing. In both branches the feature name becomes the house unless it contains
     * the street marker checked there.
     */
    private void extractAddressLineOne(Address address, AddressModel addressModel) {
        if (address.getLocale().getLanguage().contains("ar")) {
            if (!address.getFeatureName().contains("شارع")) {
                addressModel.setHouse(address.getFeatureName());
            }
            if (address.getThoroughfare() != null) {
                // Two parts mean the Arabic marker split the thoroughfare into street and judda;
                // any other count keeps only the first part as the street.
                String[] streetAvenue = address.getThoroughfare().split("جادة");
                if (streetAvenue.length == 2) {
                    addressModel.setStreet(streetAvenue[0]);
                    addressModel.setJudda(streetAvenue[1]);
                } else {
                    addressModel.setStreet(streetAvenue[0]);
                }
            }
        } else if (address.getLocale().getLanguage().contains("en")) {
            if (!address.getFeatureName().contains("St")) {
                addressModel.setHouse(address.getFeatureName());
            }
            if (address.getThoroughfare() != null) {
                // Exactly four words are read as street plus judda: "Salem Street Ahmad Avenue"
                // gives street "Salem Street" and judda "Ahmad Judda". Two or three words keep
                // only the first two as the street, and one word is the street as is.
                String[] streetAvenue = address.getThoroughfare().split(" ");
                if (streetAvenue.length == 4) {
                    addressModel.setStreet(streetAvenue[0] + " " + streetAvenue[1]);
                    addressModel.setJudda(streetAvenue[2] + " Judda");
                } else if (streetAvenue.length > 1) {
                    addressModel.setStreet(streetAvenue[0] + " " + streetAvenue[1]);
                } else {
                    addressModel.setStreet(streetAvenue[0]);
                }
            }
        }
    }

    /**
     * Pushes an address form prefilled with selectedAddressModel and keeps the fragment so
     * onRegionSelected can hand it a region.
     */
    private void startAddress() {
        addressFragment = AddressFragment.newInstance(selectedAddressModel, true, true);
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                addressFragment, R.id.content, this);
    }

    @Override
    public void onAddressSelectedSuccessfully(AddressModel addressModel) {
        String address = addressModel.getStreet() + ", " +
                addressModel.getRegion() + ", " +
                addressModel.getCity();
        onBackPressed();
        checkoutFragment.setAddress(addressModel.getAddressname(), address);
    }

    @Override
    public void onAddNewAddressSelected() {
        startLocationPicker();
    }

    /**
     * Opens the picker with street, city, zip code and satellite view hidden, passing one of two
     * language codes depending on whether the app language is English; the result comes back to
     * onActivityResult under REQUEST_PLACE_PICKER.
     */
    private void startLocationPicker() {
        LocationPickerActivity.Builder builder = new LocationPickerActivity.Builder()
                .withStreetHidden()
                .withCityHidden()
                .withZipCodeHidden()
                .withSatelliteViewHidden();
        String lang = LangUtils.getLanguage(this);
        if (lang.equalsIgnoreCase("en")) {
            builder.withLanguage(162);
        } else {
            builder.withLanguage(161);
        }
        startActivityForResult(builder.build(this), REQUEST_PLACE_PICKER);
    }

    /**
     * Shows the formatted total with the currency label only while the cart holds items; an empty
     * cart clears the price and shows a count of 0.
     */
    private void updateCartView(Cart cart) {
        if (cart.getQty() > 0) {
            String s = RoundNumberUtil.formatNumber(cart.getTotalPrice()) +
                    getString(R.string.kuwaiti_currency);
            cartTotalPrice.setText(s);
        } else {
            cartTotalPrice.setText("");
        }
        cartItemCount.setText(String.valueOf(cart.getQty()));
    }

    @Override
    public void onSelectAddress() {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                AddressListFragment.newInstance(AddressListFragment.TARGET_CHECKOUT), R.id.content, this);
    }

    @Override
    public void openAddressDetails(AddressModel address) {
    }

    @Override
    public void showStores(com.pelvanix.app.data.model.Address address) {
    }

    /**
     * Records the order with two analytics services, opens the success screen with the order id,
     * and finishes so going back does not return to checkout.
     */
    @Override
    public void onOrderSuccess(String orderId) {
        MixpanelAPI.getInstance(this, getString(R.string.mix_panel_token))
                .track("Checkout clicked");
        tracker.send(new HitBuilders.EventBuilder()
                .setAction("Checkout clicked")
                .build());

        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("order.number", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegionClickListener(boolean isResidential) {
        // Shows the region picker over the current screen; the choice comes back through
        // onRegionSelected.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), new RegionFragment(), R.id.content, this);
    }

    @Override
    public void onRegionSelected(RegionModel region) {
        getSupportFragmentManager().popBackStack();
        // Relies on addressFragment set by startAddress, or taken back in onCreate after
        // recreation; popBackStack removes the region picker first.
        addressFragment.setRegion(region);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so cart events stop reaching this destroyed activity.
        cartSubscription.unsubscribe();
    }
}

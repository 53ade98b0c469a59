/*
 * Lets the user choose a delivery location and shows the store list for it, inside a navigation
 * drawer with account, language and contact actions. onCreate reads the "process" extra to pick
 * the starting path: open the map picker, reuse coordinates saved in preferences, or show the last
 * selected region or the address list. Address-list and region fragments report back through
 * listener callbacks. Coordinates come either from an AddressModel or from the location picker via
 * onActivityResult, and these paths end in showStoresView, which swaps in a StoreFragment and may
 * persist the region. The presenter fills the drawer through the View contract, and an event-bus
 * subscription keeps the shown name current until onDestroy.
 */
package com.pelvanix.app.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.pelvanix.app.App;
import com.pelvanix.app.R;
import com.pelvanix.app.address.AddressFragment;
import com.pelvanix.app.addresslist.AddressListFragment;
import com.pelvanix.app.confirmorder.OrderActivity;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.Cart;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.model.SelectedRegion;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.region.RegionFragment;
import com.pelvanix.app.splash.SplashActivity;
import com.pelvanix.app.store.storeview.StoreFragment;
import com.pelvanix.app.utils.ActivityUtil;
import com.pelvanix.app.utils.AddressMigrator;
import com.pelvanix.app.utils.CompatTextView;
import com.pelvanix.app.utils.LangUtils;
import com.pelvanix.app.utils.LocaleUtils;
import com.pelvanix.app.utils.eventbus.AccountUpdateEventBus;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.draveren.leku.LocationPickerActivity;
import com.draveren.leku.geocoder.PelvanixAddress;

import io.intercom.android.sdk.Intercom;

import org.parceler.Parcels;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class StoreActivity extends AppCompatActivity implements StoreFragment.OnStoreFragmentListener,
        AddressFragment.NewAddressListener, AddressListFragment.AddressListFragmentListener, StoreActivityContract.View,
        RegionFragment.RegionFragmentCallback, RadioGroup.OnCheckedChangeListener {
    /**
     * Key for the process value, used both as an intent extra and in saved instance state; it is
     * also passed to HomeActivity to pick that screen's mode.
     */
    public static final String PROCESS = "process";
    /**
     * Saved-state key for selectedAddressModel, stored wrapped with Parcels so it survives
     * recreation.
     */
    private static final String SELECTED_ADDRESS = "selected.address";
    public static final String LANG = "lang";

    /**
     * Process values read in onCreate and onActivityResult; startLocationPicker also reuses
     * EXTRA_LOGGED_OUT and EXTRA_LOGGED_IN as the picker's language argument.
     */
    public static final int EXTRA_LOGGED_IN = 0xA1;
    public static final int EXTRA_LOGGED_OUT = 0xA2;
    public static final int EXTRA_LOGGED_OUT_FROM_STORE = 0xA3;

    /**
     * Request codes that tell the two picker results apart: 1 adds coordinates to an existing
     * address, 2 starts from a freshly picked location.
     */
    private static final int REQUEST_LAT_LNG_PICKER = 1;
    private static final int REQUEST_NEW_ADDRESS = 2;
    @BindView(R.id.toolbar_region_name)
    TextView regionNameView;
    @BindView(R.id.toolbar_close_search_btn)
    ImageButton toolbarCloseSearchBtn;
    @BindView(R.id.toolbar_search_et)
    AppCompatEditText toolbarSearchEt;
    @BindView(R.id.toolbar_view)
    View toolbarView;
    @BindView(R.id.toolbar_search_view)
    LinearLayout toolbarSearchView;
    @BindView(R.id.toolbar_logo)
    ImageView toolbarLogo;
    @BindView(R.id.cart_view)
    RelativeLayout cartView;
    @BindView(R.id.cart_item_count)
    TextView cartItemCount;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.nav_username)
    TextView navUsername;
    @BindView(R.id.nav_member_since)
    TextView navMemberSince;
    @BindView(R.id.nav_order_history_count)
    CompatTextView navOrderHistoryCount;
    @BindView(R.id.nav_order_history_view)
    CompatTextView navOrderHistoryView;
    @BindView(R.id.nav_tv_login)
    TextView navTvLogin;
    @BindView(R.id.logged_in_header)
    LinearLayout navLoggedInHeader;
    @BindView(R.id.nav_logged_in_form)
    LinearLayout navLoggedInForm;
    @BindView(R.id.language_switch)
    FrameLayout languageSwitch;
    @BindView(R.id.language_group)
    RadioGroup languageGroup;
    @BindView(R.id.rb_english)
    RadioButton rbEnglish;
    @BindView(R.id.rb_arabic)
    RadioButton rbArabic;
    @BindView(R.id.btn_edit_profile)
    FrameLayout btnEditProfile;
    @BindView(R.id.btn_shipping_address)
    FrameLayout btnShippingAddress;
    @BindView(R.id.btn_contact_us)
    FrameLayout btnContactUs;
    @BindView(R.id.btn_logout)
    FrameLayout btnLogout;
    @BindView(R.id.iv_arrow)
    ImageView arrowView;
    /**
     * Created in onCreate and replaceable through setPresenter; drawer data and logout go through
     * it.
     */
    private StoreActivityContract.Presenter presenter;
    /**
     * Fragment references kept so later callbacks can pop back to them or hand them data;
     * storeFragment also receives the toolbar search text.
     */
    private AddressListFragment addressListFragment;
    private AddressFragment addressFragment;
    private StoreFragment storeFragment;
    private PelvanixRepository repository;
    private Tracker tracker;
    /**
     * Set in onActivityResult and consumed in onResumeFragments, which runs after the result
     * arrives, so fragment work happens once fragments are resumed.
     */
    private boolean startStoresFragment = false;
    private boolean startAddressFragment = false;
    /**
     * Address that still needs coordinates, or the draft built from a picked location; saved
     * across recreation under SELECTED_ADDRESS.
     */
    private AddressModel selectedAddressModel;
    private String regionName;
    /**
     * Last chosen coordinates; 0 is treated as unset by showStoresView and onResumeFragments.
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * Stays -1 until read from the launch extras or restored from saved state.
     */
    private int process = -1;
    private Address addedAddress;
    private Subscription accountUpdateSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);

        tracker = ((App) getApplication()).getDefaultTracker();
        repository = PelvanixRepository.create(getApplicationContext());
        repository.setStoreColor("");
        presenter = new StoreActivityPresenter(this, SchedulerProvider.getInstance(), repository);

        // Only a fresh start with extras chooses a path; on recreation, process is restored in
        // onRestoreInstanceState and the fragment manager restores the fragments.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            // getInt yields 0 when the key is absent, which lands in the default case.
            process = getIntent().getExtras().getInt("process");

            switch (process) {
                case EXTRA_LOGGED_OUT: {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Store page")
                            .setAction("select location on map")
                            .build());
                    // The picker result returns under REQUEST_NEW_ADDRESS and is handled by the
                    // EXTRA_LOGGED_OUT branch there.
                    startLocationPicker(REQUEST_NEW_ADDRESS);
                    break;
                }
                case EXTRA_LOGGED_OUT_FROM_STORE: {
                    // These strings are written by the logged-out branch of onActivityResult. When
                    // absent, they default to the current fields, so "0.0" parses back to 0.0.
                    SharedPreferences saveLatLong = getSharedPreferences("saveLatLong",
                            Context.MODE_PRIVATE);
                    String lat = saveLatLong.getString("lat", String.valueOf(this.lat));
                    String lon = saveLatLong.getString("long", String.valueOf(this.lng));
                    this.lat = Double.parseDouble(lat);
                    this.lng = Double.parseDouble(lon);

                    showStoresView(this.lat, this.lng);
                    break;
                }
                default: {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Store page")
                            .setAction("Pick address")
                            .build());
                    // Covers EXTRA_LOGGED_IN and a missing process value alike.
                    pickLastSelectedAddress();
                    break;
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // Each keystroke is passed to the store list filter; nothing happens while no
        // StoreFragment exists.
        toolbarSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (storeFragment != null) {
                    storeFragment.filter(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Drawer data is requested once here; the cart count is refreshed again in onResume.
        updateCartView(repository.getCart());
        presenter.loadFullName();
        presenter.checkAccountInfo();
        presenter.loadOrdersCount();

        setCurrentLanguage();

        // Subscribes only when there is no live subscription; each account update rewrites the
        // drawer header name.
        if (accountUpdateSubscription == null || accountUpdateSubscription.isUnsubscribed()) {
            accountUpdateSubscription = AccountUpdateEventBus.getInstance()
                    .subscribe(accountModel -> {
                        showFullName(accountModel.getName());
                    });
        }

        // Attached after setCurrentLanguage has checked a button, so that initial setChecked does
        // not fire onCheckedChanged and restart the app.
        languageGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Checks the radio button that matches the stored language; any code other than "en" or "ar"
     * leaves both unchecked. It also refreshes the cart count.
     */
    private void setCurrentLanguage() {
        if (LangUtils.getLanguage(this).equalsIgnoreCase("en")) {
            rbEnglish.setChecked(true);
        } else if (LangUtils.getLanguage(this).equalsIgnoreCase("ar")) {
            rbArabic.setChecked(true);
        }

        updateCartView(repository.getCart());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores what onCreate skips on recreation: the process value and any address still
        // waiting for coordinates.
        process = savedInstanceState.getInt(PROCESS);
        selectedAddressModel = Parcels.unwrap(savedInstanceState.getParcelable(SELECTED_ADDRESS));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PROCESS, process);
        outState.putParcelable(SELECTED_ADDRESS, Parcels.wrap(selectedAddressModel));
    }

    /**
     * With no saved region, it shows the address list as the first fragment. Otherwise it shows
     * the saved region's name and a store list at its coordinates.
     */
    private void pickLastSelectedAddress() {
        SelectedRegion selectedRegion = repository.getLastSelectedRegion();
        if (selectedRegion == null) {
            addressListFragment = new AddressListFragment();
            ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(), addressListFragment, R.id.content, this);
            hideRegionView();
        } else {
            regionNameView.setText(selectedRegion.getName());
            storeFragment = StoreFragment.newInstance(selectedRegion.getLat(), selectedRegion.getLng());
            ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(), storeFragment, R.id.content, this);
        }
    }

    /**
     * Displays the cart's item quantity as the toolbar badge.
     */
    private void updateCartView(Cart cart) {
        cartItemCount.setText(String.valueOf(cart.getQty()));
    }

    public void hideRegionView() {

    }

    /**
     * Opens the order screen only when the cart holds items; with a quantity of 0 the tap does
     * nothing.
     */
    @OnClick(R.id.cart_view)
    public void openCartView() {
        if (repository.getCart().getQty() > 0) {
            startActivity(new Intent(this, OrderActivity.class));
        }
    }

    /**
     * Restores the normal toolbar. Clearing the text also fires the TextWatcher with an empty
     * string, which resets the store filter, and then the keyboard is hidden for the focused view.
     */
    @OnClick(R.id.toolbar_close_search_btn)
    public void closeSearch() {
        if (toolbarSearchView.getVisibility() == View.VISIBLE) {
            toolbarSearchView.setVisibility(View.GONE);
        }
        if (toolbarView.getVisibility() == View.GONE) {
            toolbarView.setVisibility(View.VISIBLE);
        }
        toolbarSearchEt.setText("");
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Shows the region name in place of the logo. Tapping it sends logged-in users back to the
     * address list, by popping the stack if one exists or adding one otherwise, and sends
     * logged-out users to the map picker.
     */
    public void showRegionView() {
        if (regionNameView.getVisibility() == View.GONE) {
            regionNameView.setVisibility(View.VISIBLE);
        }
        if (toolbarLogo.getVisibility() == View.VISIBLE) {
            toolbarLogo.setVisibility(View.GONE);
        }
        regionNameView.setOnClickListener((view) -> {
            hideRegionView();
            if (repository.isLoggedIn()) {
                if (addressListFragment != null) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    addressListFragment = new AddressListFragment();
                    ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(), addressListFragment, R.id.content, this);
                }
            } else {
                startLocationPicker(REQUEST_NEW_ADDRESS);
            }

        });
    }

    /**
     * Logs the selection to Mixpanel and Analytics, then opens HomeActivity with CLEAR_TOP and
     * finishes, so this screen is not left behind.
     */
    @Override
    public void onSavedStore() {
        MixpanelAPI mMixpanel = MixpanelAPI.getInstance(this, getString(R.string.mix_panel_token));
        mMixpanel.track("Store selected");
        tracker.send(new HitBuilders.EventBuilder()
                .setAction("Store selected")
                .build());

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Pops the region fragment that onRegionClickListener pushed, then hands the chosen region to
     * the address form; with no form open, only the search is closed.
     */
    @Override
    public void onRegionSelected(RegionModel region) {
        closeSearch();
        if (addressFragment != null) {
            getSupportFragmentManager().popBackStack();
            addressFragment.setRegion(region);
        }

    }

    /**
     * After the default back handling, it launches the home screen intent, so leaving this screen
     * sends the app to the background.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    /**
     * The flag is not used; a region fragment is always pushed on top of the current content.
     */
    @Override
    public void onRegionClickListener(boolean isForNewAddress) {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), new RegionFragment(), R.id.content, this);
    }

    @Override
    public void showStores(Address address) {
        // The address name becomes the toolbar title before the store list opens at the address
        // coordinates.
        regionNameView.setText(address.getAddressname());
        showStoresView(address.getLat(), address.getLon());
    }

    @Override
    public void onAddressSelectedSuccessfully(AddressModel addressModel) {
        // The id is sent to the presenter before the coordinate check, so the selection is
        // recorded even when the picker must supply coordinates. For example, lat "29.3" and lng
        // "47.9" open the store list, while lat "0" opens the picker.
        if (addressModel.getEntityId() != null) {
            presenter.setSelectedAddressId(addressModel.getEntityId());
        }
        // A null or zero latitude or longitude counts as missing, so the picker opens instead. The
        // model is kept so the picker result can attach the new coordinates to it.
        if (addressModel.getLat() != null && Double.parseDouble(addressModel.getLat()) != 0
                && addressModel.getLng() != null && Double.parseDouble(addressModel.getLng()) != 0) {
            lat = Double.parseDouble(addressModel.getLat());
            lng = Double.parseDouble(addressModel.getLng());

            regionName = addressModel.getAddressname();
            regionNameView.setText(regionName);
            showStoresView(lat, lng);
        } else {
            selectedAddressModel = addressModel;
            startLocationPicker(REQUEST_LAT_LNG_PICKER);
        }

    }


    @Override
    public void onAddNewAddressSelected() {
        startLocationPicker(REQUEST_NEW_ADDRESS);
    }

    /**
     * Same flow as onAddressSelectedSuccessfully: usable coordinates show stores, and missing or
     * zero ones keep the model and open the picker under REQUEST_LAT_LNG_PICKER.
     */
    @Override
    public void openAddressDetails(AddressModel addressModel) {
        if (addressModel.getEntityId() != null) {
            presenter.setSelectedAddressId(addressModel.getEntityId());

        }
        if (addressModel.getLat() != null && Double.parseDouble(addressModel.getLat()) != 0
                && addressModel.getLng() != null && Double.parseDouble(addressModel.getLng()) != 0) {
            lat = Double.parseDouble(addressModel.getLat());
            lng = Double.parseDouble(addressModel.getLng());

            regionName = addressModel.getAddressname();
            regionNameView.setText(regionName);
            showStoresView(lat, lng);
        } else {
            selectedAddressModel = addressModel;
            startLocationPicker(REQUEST_LAT_LNG_PICKER);
        }
    }

    /**
     * Builds the map picker intent with a fixed search zone and the street, city, zip and
     * satellite options hidden. The language argument is EXTRA_LOGGED_OUT when the app language is
     * "en" and EXTRA_LOGGED_IN otherwise. The result comes back to onActivityResult under
     * requestCode.
     */
    private void startLocationPicker(int requestCode) {
        int language = LangUtils.getLanguage(this).equalsIgnoreCase("en") ? EXTRA_LOGGED_OUT : EXTRA_LOGGED_IN;

        Intent intent = new LocationPickerActivity.Builder()
                .withSearchZone("ar-KW")
                .withStreetHidden()
                .withCityHidden()
                .withZipCodeHidden()
                .withSatelliteViewHidden()
                .withLanguage(language)
                .build(this);

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, so the RESULT_CANCELED branches below only run when
        // the picker returned an intent.
        if (data == null) return;
        if (requestCode == REQUEST_LAT_LNG_PICKER) {
            if (resultCode == RESULT_OK) {

                // Missing extras give 0.0, which later checks treat as unset coordinates.
                double lat = data.getDoubleExtra("locationLatitude", 0.0);
                double lng = data.getDoubleExtra("locationLongitude", 0.0);
                this.lat = lat;
                this.lng = lng;
                // Tells onResumeFragments that the store list is already being shown, so it skips
                // opening the address form.
                startStoresFragment = true;
                if (selectedAddressModel != null) {
                    regionName = selectedAddressModel.getAddressname();
                    regionNameView.setText(regionName);
                    // Coordinates are stored on the model as strings, matching the string getters
                    // that onAddressSelectedSuccessfully parses.
                    selectedAddressModel.setLng(lng + "");
                    selectedAddressModel.setLat(this.lat + "");
                }

                // Copies the address fields plus the new coordinates into an Address and hands it
                // to AddressUpdaterIntentService to be saved off the UI flow.
                Address address = new Address();
                address.setAddressname(selectedAddressModel.getAddressname());

                address.setAddress(selectedAddressModel.getStreet());
                address.setJudda(selectedAddressModel.getJudda());
                address.setBlock(selectedAddressModel.getBlock());
                address.setBuilding(selectedAddressModel.getBuilding());
                address.setHouse(selectedAddressModel.getHouse());
                address.setDirection(selectedAddressModel.getDirection());
                address.setTelephone(selectedAddressModel.getTelephone());
                address.setFloor(selectedAddressModel.getFloor());
                address.setId(selectedAddressModel.getEntityId());
                address.setType(selectedAddressModel.getType());
                address.setRegionId(selectedAddressModel.getRegionId());

                address.setLat(this.lat);
                address.setLon(lng);


                AddressUpdaterIntentService.startActionUpdateAddress(StoreActivity.this, address);
                showStoresView(this.lat, this.lng);

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled pick with an empty back stack leaves nothing to show, so the
                // activity closes.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        } else if (requestCode == REQUEST_NEW_ADDRESS) {
            if (resultCode == RESULT_OK) {
                double lat = data.getDoubleExtra("locationLatitude", 0.0);
                double lng = data.getDoubleExtra("locationLongitude", 0.0);
                this.lat = lat;
                this.lng = lng;
                // The process value decides the follow-up. When logged in, an address draft is
                // built and the form opens on resume. When logged out, the point is saved and
                // stores are shown. Other values only update lat and lng.
                switch (process) {
                    case EXTRA_LOGGED_IN: {
                        startStoresFragment = false;
                        startAddressFragment = true;

                        // The picker's parsed address is preferred; without it, the device
                        // Geocoder fills the draft from the raw coordinates.
                        PelvanixAddress address = data.getParcelableExtra("address");
                        if (address != null) {
                            selectedAddressModel = AddressMigrator.fromPelvanixAddress(address, StoreActivity.this);
                        } else
                            getAddressDetails(new LatLng(lat, lng));
                        break;
                    }
                    case EXTRA_LOGGED_OUT: {
                        startAddressFragment = false;
                        startStoresFragment = true;

                        Address address = new Address();
                        address.setLat(this.lat);
                        address.setLon(lng);

                        AddressUpdaterIntentService.startActionUpdateAddress(StoreActivity.this, address);
                        // Saved so a later start with EXTRA_LOGGED_OUT_FROM_STORE can reuse this
                        // point without the picker.
                        SharedPreferences sharedPreferences = getSharedPreferences("saveLatLong",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("lat", String.valueOf(this.lat));
                        editor.putString("long", String.valueOf(this.lng));
                        editor.apply();
                        showStoresView(this.lat, this.lng);
                        break;
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The region is saved only when a name is known and the fields this.lat and this.lng, not the
     * parameters, are both non-zero. The store list is then swapped into the content area in place
     * of the current fragment.
     */
    private void showStoresView(double lat, double lng) {
        if (regionName != null && this.lat != 0 && this.lng != 0) {
            SelectedRegion region = new SelectedRegion(regionName, this.lat, this.lng);
            repository.setLastSelectedRegion(region);
        }
        storeFragment = StoreFragment.newInstance(lat, lng);
        ActivityUtil.replaceFragmentToActivity(getSupportFragmentManager(), storeFragment, R.id.content, StoreActivity.this);
    }

    /**
     * On every resume with a saved region, the store list is rebuilt at that region's coordinates.
     * The flags then either clear the stores request set by onActivityResult or open the pending
     * address form exactly once.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        SelectedRegion region = repository.getLastSelectedRegion();
        if (region != null) {
            showStoresView(region.getLat(), region.getLng());
        }
        if (this.startStoresFragment && this.lat != 0 && this.lng != 0) {
            this.startStoresFragment = false;
        } else {
            if (this.startAddressFragment && selectedAddressModel != null) {
                startAddress();
                this.startAddressFragment = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCartView(repository.getCart());
    }

    /**
     * Asks the Geocoder synchronously for up to 5 matches; an IOException or bad coordinates leave
     * the list null, so selectedAddressModel stays unchanged. Results 0, 1 and 2 fill line one,
     * block and region; later results are only logged.
     */
    private void getAddressDetails(LatLng location) {
        List<android.location.Address> addresses = null;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 5);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
        if (addresses != null && addresses.size() != 0) {
            selectedAddressModel = new AddressModel();
            selectedAddressModel.setLat(String.valueOf(addresses.get(0).getLatitude()));
            selectedAddressModel.setLng(String.valueOf(addresses.get(0).getLongitude()));

            for (int i = 0; i < addresses.size(); i++) {
                android.location.Address address = addresses.get(i);
                Log.i("Address Fragment", address.getAddressLine(0));
                Log.i("Address details", address.toString());
                switch (i) {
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

    }

    /**
     * The feature name becomes the toolbar title and the regionName used by showStoresView when
     * saving the region.
     */
    private void extractRegionName(android.location.Address address, AddressModel addressModel) {
        regionName = address.getFeatureName();
        regionNameView.setText(regionName);

        addressModel.setRegion(address.getFeatureName());
    }

    /**
     * The second geocoder match's feature name is taken as the block.
     */
    private void extractBlockNumber(android.location.Address address, AddressModel addressModel) {
        addressModel.setBlock(address.getFeatureName());
    }

    /**
     * Parsing depends on the address locale language. For Arabic, the feature name becomes the
     * house unless it holds the first Arabic literal, and the thoroughfare is split on the second
     * literal into street and judda. For English, words split on spaces, so "Main St 7 Judda"
     * gives street "Main St" and judda "7 Judda"; two or three words keep the first two, and one
     * word keeps the whole thoroughfare.
     */
    private void extractAddressLineOne(android.location.Address address, AddressModel addressModel) {
        String[] strings = null;
        if (address.getLocale().getLanguage().contains("ar")) {
            if (!address.getFeatureName().contains("شارع")) {
                addressModel.setHouse(address.getFeatureName());
            }
            if (address.getThoroughfare() != null) {
                strings = address.getThoroughfare().split("جادة");
                if (strings.length == 2) {
                    addressModel.setStreet(strings[0]);
                    addressModel.setJudda(strings[1]);
                } else if (strings.length == 1) {
                    addressModel.setStreet(strings[0]);
                } else {
                    // An empty split result falls back to the whole thoroughfare as the street.
                    if (strings.length == 0) {
                        addressModel.setStreet(address.getThoroughfare());
                    }
                }
            }

        } else if (address.getLocale().getLanguage().contains("en")) {

            if (!address.getFeatureName().contains("St")) {
                addressModel.setHouse(address.getFeatureName());
            }
            if (address.getThoroughfare() != null) {
                strings = address.getThoroughfare().split(" ");
                if (strings.length == 4) {
                    addressModel.setStreet(strings[0] + " " + strings[1]);
                    addressModel.setJudda(strings[2] + " Judda");
                } else if (strings.length >= 2) {
                    addressModel.setStreet(strings[0] + " " + strings[1]);
                } else {
                    addressModel.setStreet(address.getThoroughfare());
                }
            }
        }
    }

    /**
     * The third argument is true except in the logged-out process; the form is pushed on top so
     * back returns to the previous screen.
     */
    private void startAddress() {
        if (process != EXTRA_LOGGED_OUT)
            addressFragment = AddressFragment.newInstance(selectedAddressModel, true, true);
        else
            addressFragment = AddressFragment.newInstance(selectedAddressModel, true, false);

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), addressFragment, R.id.content, StoreActivity.this);
    }

    /**
     * Switches the drawer header from the login prompt to the user's name; the account event bus
     * calls it too.
     */
    @Override
    public void showFullName(String fullName) {
        navTvLogin.setVisibility(View.GONE);
        navLoggedInHeader.setVisibility(View.VISIBLE);
        navUsername.setText(fullName);
    }

    @Override
    public void showCreatedAt(String createdAt) {
        // Fills the drawer's "Member Since" line; the prefix is fixed English text.
        navMemberSince.setText(String.format("Member Since %s", createdAt));
    }

    /**
     * Hides the whole logged-in part of the drawer and shows only the login entry.
     */
    @Override
    public void showLogin() {
        navTvLogin.setVisibility(View.VISIBLE);
        navLoggedInHeader.setVisibility(View.GONE);
        navLoggedInForm.setVisibility(View.GONE);
    }

    /**
     * Restarts the app at the splash screen in a new task and finishes this activity.
     */
    @Override
    public void reset() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showOrderCount(String orderCount) {
        navOrderHistoryCount.setText(orderCount);
    }

    @Override
    public void setPresenter(StoreActivityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Routes drawer taps: order history and shipping address open HomeActivity in the matching
     * mode, login and edit profile open AccountActivity, and logout goes to the presenter. The
     * language row only shows or hides the radio group and flips its arrow icon.
     */
    @OnClick({R.id.nav_order_history_view, R.id.btn_contact_us, R.id.nav_tv_login, R.id.btn_logout,
            R.id.btn_edit_profile, R.id.btn_shipping_address, R.id.language_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_order_history_view: {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra(PROCESS, HomeActivity.PROCESS_ORDER_HISTORY);
                startActivity(intent);
                break;
            }
            case R.id.btn_contact_us:
                showContactUsDialog();
                break;
            case R.id.nav_tv_login: {
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("process", AccountActivity.PROCESS_LOGIN);
                startActivity(intent);
                break;
            }
            case R.id.btn_logout:
                presenter.logout();
                break;
            case R.id.btn_edit_profile: {
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("process", AccountActivity.PROCESS_EDIT_ACCOUNT);
                startActivity(intent);
                break;
            }
            case R.id.btn_shipping_address: {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra(PROCESS, HomeActivity.PROCESS_SHIPPING_ADDRESS);
                startActivity(intent);
                break;
            }
            case R.id.language_switch: {
                if (languageGroup.getVisibility() == View.VISIBLE) {
                    languageGroup.setVisibility(View.GONE);
                    arrowView.setImageResource(R.drawable.ic_arrow_end_black_24dp);
                } else {
                    languageGroup.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.drawable.ic_arrow_down_white_24dp);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Offers two contact paths: the positive button opens the Intercom messenger, and the negative
     * button opens the dialer with a fixed number filled in.
     */
    private void showContactUsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.label_communication_method);
        builder.setPositiveButton(R.string.action_live_chat, (dialog, which) -> {
            Intercom.client().displayMessenger();
        });
        builder.setNegativeButton(R.string.action_call_us, (dialog, which) -> {
            StoreActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "55501234", null)));
        });
        builder.show();
    }

    /**
     * Hands the language code to the presenter; setLocale is the View callback that applies a
     * language.
     */
    public void changeLanguage(String lang) {
        presenter.changeLanguage(lang);
    }

    /**
     * Sets the default locale, updates this context's configuration, then restarts at the splash
     * screen with NEW_TASK and CLEAR_TASK so every screen is rebuilt in the new language; the code
     * goes along as the LANG extra.
     */
    @Override
    public void setLocale(String lang) {
        LocaleUtils.setLocale(new Locale(lang));
        LocaleUtils.updateConfig(this, getBaseContext().getResources().getConfiguration());

        Intent refresh = new Intent(this, SplashActivity.class);
        refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        refresh.putExtra(LANG, lang);
        startActivity(refresh);
    }

    /**
     * Ends the account-update subscription made in onCreate so the bus stops calling into this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!accountUpdateSubscription.isUnsubscribed())
            accountUpdateSubscription.unsubscribe();
    }

    /**
     * Any checked id other than the Arabic button maps to "en".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == rbArabic.getId()) {
            changeLanguage("ar");
        } else {
            changeLanguage("en");
        }
    }
}

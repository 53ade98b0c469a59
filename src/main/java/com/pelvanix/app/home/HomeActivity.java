/*
 * Hosts the shopping app's main screen: a bottom navigation bar swaps root fragments in the
 * content container, and toolbar, search and cart views sit around it. Fragments call back through
 * the listener interfaces it implements, and those callbacks push detail fragments or start other
 * activities. Event-bus subscriptions update the cart summary, the navigation bar, the search icon
 * and two blocking dialogs. The dialogs share one builder field. The cart, nav-bar, search-icon,
 * missing-order and app-update subscriptions are made in onResume and released in onPause. An
 * address picked on the map screen is turned into an AddressModel and opened in an address form
 * once fragments resume.
 */
package com.pelvanix.app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.pelvanix.app.App;
import com.pelvanix.app.PendingOrderService;
import com.pelvanix.app.R;
import com.pelvanix.app.about.AboutFragment;
import com.pelvanix.app.account.AccountFragment;
import com.pelvanix.app.address.AddressFragment;
import com.pelvanix.app.addresslist.AddressListFragment;
import com.pelvanix.app.categories.CategoriesFragment;
import com.pelvanix.app.categorytabs.CategoryTabsFragment;
import com.pelvanix.app.confirmorder.OrderActivity;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.Cart;
import com.pelvanix.app.data.model.OrderHistoryModel;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.model.SubCategory;
import com.pelvanix.app.data.model.TrackingItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.more.MoreFragment;
import com.pelvanix.app.offers.OffersFragment;
import com.pelvanix.app.orderhistory.OrderHistoryFragment;
import com.pelvanix.app.orderhistorydetail.OrderHistoryDetailFragment;
import com.pelvanix.app.ordertracking.OrderTrackingFragment;
import com.pelvanix.app.pendingorder.PendingOrderActivity;
import com.pelvanix.app.productdetail.ProductDetailFragment;
import com.pelvanix.app.productsList.ProductsListFragment;
import com.pelvanix.app.region.RegionFragment;
import com.pelvanix.app.store.StoreActivity;
import com.pelvanix.app.store.storeview.StoreFragment;
import com.pelvanix.app.utils.ActivityUtil;
import com.pelvanix.app.utils.AddressMigrator;
import com.pelvanix.app.utils.ColorUtils;
import com.pelvanix.app.utils.LangUtils;
import com.pelvanix.app.utils.OrangeToast;
import com.pelvanix.app.utils.RoundNumberUtil;
import com.pelvanix.app.utils.StatusBarUtils;
import com.pelvanix.app.utils.eventbus.AppUpdateEventBus;
import com.pelvanix.app.utils.eventbus.CartEventBus;
import com.pelvanix.app.utils.eventbus.MissingOrderEventBus;
import com.pelvanix.app.utils.eventbus.NavigationBarEventBus;
import com.pelvanix.app.utils.eventbus.SearchIconVisibilityEventBus;
import com.pelvanix.app.utils.eventbus.ToolbarEventBus;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.draveren.leku.LocationPickerActivity;
import com.draveren.leku.geocoder.PelvanixAddress;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

public class HomeActivity extends AppCompatActivity implements
        HomeFragment.OnHomeFragmentInteractionListener, AccountFragment.OnAccountFragmentListener,
        AddressListFragment.AddressListFragmentListener, ProductsListFragment.ProductDetailsListener,
        AddressFragment.NewAddressListener, MoreFragment.MoreFragmentListener,
        OrderHistoryDetailFragment.OrderHistoryDetailListener, OrderHistoryFragment.OrderHistoryListener,
        RegionFragment.RegionFragmentCallback {

    /**
     * Request code for the map location picker; onActivityResult only handles results carrying
     * this code and passes every other code to the superclass.
     */
    private static final int REQUEST_PLACE_PICKER = 1;
    /**
     * Intent extra key read in onCreate to choose the first screen. The same key is also used on
     * intents sent to the account and store activities.
     */
    public static final String ARG_PROCESS = "process";
    /**
     * Value of ARG_PROCESS that opens the account tab with the order history list instead of the
     * home fragment.
     */
    public static final int PROCESS_ORDER_HISTORY = 161;
    /**
     * Value of ARG_PROCESS that opens the account tab with the saved address list instead of the
     * home fragment.
     */
    public static final int PROCESS_SHIPPING_ADDRESS = 162;

    @BindView(R.id.cart_view)
    View cartView;
    @BindView(R.id.cart_item_count)
    TextView cartItemCount;
    @BindView(R.id.cart_total_price)
    TextView cartTotalPrice;
    @BindView(R.id.toolbar_search_et)
    AppCompatEditText searchEditText;
    @BindView(R.id.toolbar_search_view)
    View toolbarSearchView;
    @BindView(R.id.toolbar_search_btn)
    ImageButton searchImgBtn;
    @BindView(R.id.toolbar_view)
    View toolbarView;

    /**
     * Shared by the missing-order and app-update dialogs. While it is non-null, neither
     * subscription builds a new dialog, so at most one of them is on screen. The positive button
     * or dismissal sets it back to null.
     */
    private AlertDialog.Builder builder;
    /**
     * Last dialog created from builder. It is replaced each time a new dialog is built.
     */
    private AlertDialog dialog;
    private Tracker mTracker;

    /**
     * Values handled by the search-icon visibility subscription: SHOW_ICON makes the search button
     * visible, HIDE_ICON makes it invisible but keeps its layout space.
     */
    public enum SearchAction {
        SHOW_ICON, HIDE_ICON
    }

    /**
     * Values handled by the toolbar subscription: SHOW_TOOLBAR closes the search bar and
     * HIDE_TOOLBAR replaces the toolbar with the search bar.
     */
    public enum Action {
        SHOW_TOOLBAR, HIDE_TOOLBAR
    }

    /**
     * Values handled by the navigation-bar subscription, which toggles the bottom bar between
     * VISIBLE and GONE.
     */
    public enum NavAction {
        SHOW, HIDE
    }

    /**
     * Address built from the location picker result, either from the parcelable extra or by
     * reverse geocoding. It stays null if neither produced one, and is then passed to the address
     * form as null.
     */
    private AddressModel selectedAddressModel;
    /**
     * Set in onActivityResult and consumed in onResumeFragments. The address fragment is added
     * there and not straight from the result callback, because the fragment manager may not yet be
     * resumed at that point.
     */
    private boolean startAddressFragment = false;
    /**
     * While true, the keyboard search action does not run a product search, because a text watcher
     * filters the region list instead. onRegionSelected resets it.
     */
    private boolean isSearchingForRegion = false;

    /**
     * Created in onResume and unsubscribed in onPause, so only a resumed activity gets cart
     * updates.
     */
    private Subscription cartSubscription;
    /**
     * Bottom bar with five tabs: 0 home, 1 offers, 2 categories, 3 account/login, 4 more. Other
     * methods jump to a section by passing these indexes to setCurrentItem.
     */
    AHBottomNavigation navigation;
    private Subscription navigationSubscription;
    private Subscription missingOrderSubscription;
    private Subscription searchIconVisibilitySubscription;
    private Subscription appUpdateSubscription;
    private CategoryTabsFragment categoryTabsFragment;
    private OffersFragment offersFragment;
    private AccountFragment accountFragment;
    private CategoriesFragment categoriesFragment;
    private AddressFragment addressFragment;
    private MoreFragment moreFragment;
    /**
     * Created in setStoreColor during onCreate. onBackPressed later reads it to check the login
     * state.
     */
    private PelvanixRepository repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resizing the window for the soft keyboard makes the visible display frame shrink, which
        // the global layout listener relies on to detect the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);

        initSearchBar();
        subscribeToToolbarEvents();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        initNavigationBar();

        setStoreColor();

        // A missing extra gives -1 and takes the default branch. Both special processes select tab
        // 3, the account tab, and add their list as the first fragment.
        switch (getIntent().getIntExtra(ARG_PROCESS, -1)) {
            case PROCESS_ORDER_HISTORY:
                navigation.setCurrentItem(3);
                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(), OrderHistoryFragment.newInstance(0), R.id.content, this);
                break;
            case PROCESS_SHIPPING_ADDRESS:
                navigation.setCurrentItem(3);
                ActivityUtil.addFirstFragmentToActivity(getSupportFragmentManager(), AddressListFragment.newInstance(0), R.id.content, this);
                break;
            default:
                // After recreation the fragment manager restores its own fragments, so the home
                // fragment is only added on a fresh start to avoid a second copy.
                if (savedInstanceState == null) {
                    startHome();
                }
                break;

        }

        // Logs a "Home page" event to both analytics services on every creation, including
        // recreation after a configuration change.
        mTracker = ((App) getApplication()).getDefaultTracker();
        MixpanelAPI mMixpanel =
                MixpanelAPI.getInstance(this, getString(R.string.mix_panel_token));
        mMixpanel.track("Home page");
        mTracker.send(new HitBuilders.EventBuilder().setAction("Home page").build());

    }

    /**
     * Applies the store's colour string, which Color.parseColor must accept (for example
     * "#RRGGBB"), to the toolbar and bottom bar. The accent is lightened by 0.4 and the status bar
     * darkened by 0.1. An empty or null colour keeps the default theme colours set in
     * initNavigationBar.
     */
    private void setStoreColor() {
        repository = PelvanixRepository.create(getApplicationContext());
        String color = repository.getStoreColor();
        if (!TextUtils.isEmpty(color)) {
            int c = Color.parseColor(color);
            toolbarView.setBackgroundColor(c);
            navigation.setDefaultBackgroundColor(c);
            navigation.setAccentColor(ColorUtils.lighten(c, 0.4f));
            StatusBarUtils.setStatusBar(this, ColorUtils.darken(c, 0.1f));
        }
    }


    private void initNavigationBar() {
        navigation = findViewById(R.id.navigation);
        // Tabs come from the navigation menu resource, with one colour from tab_colors per tab.
        AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.navigation);
        int[] colors = getApplicationContext().getResources().getIntArray(R.array.tab_colors);
        navigationAdapter.setupWithBottomNavigation(navigation, colors);

        navigation.setDefaultBackgroundColor(getResources().getColor(R.color.colorPrimary));
        navigation.setAccentColor(getResources().getColor(R.color.conifer));
        navigation.setInactiveColor(getResources().getColor(R.color.white_lilac));
        navigation.setBehaviorTranslationEnabled(true);
        navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // Each tab maps to a start method that swaps the root fragment. The listener returns true
        // so the bar marks the tab as selected. Indexes outside 0..4 do nothing.
        navigation.setOnTabSelectedListener((position, wasSelected) -> {
            switch (position) {
                case 0:
                    startHome();
                    break;
                case 1:
                    startOffers();
                    break;
                case 2:
                    startCategories();
                    break;
                case 3:
                    // An empty string clears the badge that missing-order events put on the
                    // account tab.
                    navigation.setNotification("", 3);
                    startLogin();
                    break;
                case 4:
                    showMore();
                    break;
            }
            return true;
        });
    }


    private void initSearchBar() {
        // initSearchBar is called again from onRegionSelected, and this restores the search button
        // after the search-icon events made it invisible.
        if (searchImgBtn.getVisibility() == View.GONE) {
            searchImgBtn.setVisibility(View.VISIBLE);
        }
        // Only the IME search action is consumed (true). Other editor actions return false so the
        // default handling applies.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // In region mode the text watcher already filters the store list, so the search
                // action only hides the keyboard.
                if (!isSearchingForRegion) {
                    performSearch(v.getText().toString());
                }
                View view = getCurrentFocus();
                // hide the keyboard if a view has focus
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });
    }

    private void subscribeToToolbarEvents() {
        // This subscription is made once in onCreate and, unlike the others, is not released in
        // onPause, so it stays active while the activity is paused.
        ToolbarEventBus.getInstance().subscribe(action -> {
            switch (action) {
                case SHOW_TOOLBAR:
                    closeSearch();
                    break;
                case HIDE_TOOLBAR:
                    showSearch();
                    break;
            }
        });
    }

    private void subscribeToCartEvents() {
        // Every cart emitted on the bus refreshes the count and total in the toolbar.
        cartSubscription = CartEventBus.getInstance().subscribe(cart -> {
            updateCartView(cart);
        });
    }

    private void subscribeToNavBarEvents() {
        navigationSubscription = NavigationBarEventBus.getInstance().subscribe(nowAction -> {
            switch (nowAction) {
                case SHOW:
                    // Visibility is only changed when it differs, which avoids needless layout
                    // passes.
                    if (navigation.getVisibility() != View.VISIBLE)
                        navigation.setVisibility(View.VISIBLE);
                    break;
                case HIDE:
                    if (navigation.getVisibility() != View.GONE)
                        navigation.setVisibility(View.GONE);

            }
        });
    }

    private void subscribeToSearchIconVisibilityEvents() {
        searchIconVisibilitySubscription = SearchIconVisibilityEventBus.getInstance().subscribe(nowAction -> {
            switch (nowAction) {
                case SHOW_ICON:
                    searchImgBtn.setVisibility(View.VISIBLE);
                    break;
                case HIDE_ICON:
                    // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
                    searchImgBtn.setVisibility(View.INVISIBLE);
                    break;
            }
        });
    }

    private void subscribeToMissingOrdersEvents() {
        // Each event updates the account-tab badge with the event's count, even when a dialog is
        // already open and no new one is built.
        missingOrderSubscription = MissingOrderEventBus.getInstance().subscribe(missingOrderEvent -> {
            navigation.setNotification(String.valueOf(missingOrderEvent.getCount()), 3);
            // A non-null builder means a dialog from this or the app-update subscription is
            // pending, so the event only updates the badge.
            if (builder == null) {
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.msg_missing_order)
                        .setPositiveButton(R.string.action_show_order, (dialog, id) -> {
                            // This finishes HomeActivity and opens the pending order screen for
                            // this event's order id.
                            openPendingOrder(missingOrderEvent.getOrderId());
                            builder = null;
                        })
                        .setOnDismissListener(dialog -> builder = null);
                dialog = builder.create();
                // Not cancelable, so Back and outside touches cannot dismiss it. The user has to
                // open the order.
                dialog.setCancelable(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    private void subscribeToAppUpdateEvents() {
        // Shows a non-cancelable prompt whose only button sends the user to the app's store
        // listing.
        appUpdateSubscription = AppUpdateEventBus.getInstance().subscribe(updateEvent -> {
            if (builder == null) {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.label_update_app_title);
                builder.setMessage(R.string.label_update_app_msg)
                        .setPositiveButton(R.string.action_update, (dialog, id) -> {
                            openPlayStore();
                            builder = null;
                        })
                        .setOnDismissListener(dialog -> builder = null);
                builder.setCancelable(false);
                dialog = builder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Tries the market URI scheme first. If no app handles it, ActivityNotFoundException falls
     * back to the listing's web address in a browser.
     */
    private void openPlayStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or a cancelled picker (resultCode other than
        // RESULT_OK), leave selectedAddressModel and the start flag unchanged.
        if (requestCode == REQUEST_PLACE_PICKER) {
            // The user has selected a place. Extract the name and address.
            if (resultCode == RESULT_OK) {
                // Coordinates default to 0.0 if the extras are missing. They are only used for
                // geocoding when the picker returned no address parcel.
                double latitude = data.getDoubleExtra("locationLatitude", 0.0);
                double longitude = data.getDoubleExtra("locationLongitude", 0.0);
                if (data.getParcelableExtra("address") != null) {
                    PelvanixAddress addressFromGoogle = data.getParcelableExtra("address");
                    selectedAddressModel = AddressMigrator.fromPelvanixAddress(addressFromGoogle, this);
                } else {
                    // if we don't have an PelvanixAddress then we need to do the conversion ourselves
                    getAddressDetails(new LatLng(latitude, longitude));
                }

                // The address form is opened later by onResumeFragments. If geocoding failed it is
                // opened with whatever selectedAddressModel held before.
                startAddressFragment = true;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reverse-geocodes synchronously on the calling thread, asking for up to 5 results. Result 0
     * fills house, street and judda, result 1 the block, result 2 the region, and any further
     * results are only logged. Coordinates come from result 0. If the geocoder throws or finds
     * nothing, selectedAddressModel keeps its previous value.
     */
    private void getAddressDetails(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5);

            // if the geocoder fails to retrieve the address details just keep going
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() != 0) {
            selectedAddressModel = new AddressModel();
            selectedAddressModel.setLat(String.valueOf(addresses.get(0).getLatitude()));
            selectedAddressModel.setLng(String.valueOf(addresses.get(0).getLongitude()));
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                Log.i("Address Fragment", address.getAddressLine(0));
                Log.i("Address details", address.toString());

                // The result index picks the field, so with only two results the region stays
                // unset.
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
                    default:
                        break;

                }
            }
        }
    }

    /**
     * Uses the feature name of the reverse geocoded address as the region name.
     */
    private void extractRegionName(Address data, AddressModel model) {
        // The region comes from the feature name of the third geocoder result.
        model.setRegion(data.getFeatureName());

    }

    /**
     * Uses the feature name of the reverse geocoded address as the block.
     */
    private void extractBlockNumber(Address data, AddressModel model) {
        // The block comes from the feature name of the second geocoder result.
        model.setBlock(data.getFeatureName());

    }

    /**
     * Fills house, street and judda from the first reverse geocoded address,
     * depending on whether it is in Arabic or English.
     */
    private void extractAddressLineOne(Address data, AddressModel model) {
        // Only locales whose language code contains "ar" or "en" are handled. For any other
        // language none of the model fields are set.
        if(data.getLocale().getLanguage().contains("ar")){

            // The feature name is used as the house only when it does not contain the given Arabic
            // marker, so a name that contains it leaves the house unset.
            if(!data.getFeatureName().contains("\u0634\u0627\u0631\u0639")){
                model.setHouse(data.getFeatureName());
            }

            // split on the word Judda
            String[] split = (data.getThoroughfare() == null ? "" : data.getThoroughfare()).split("\u062c\u0627\u062f\u0629");
            // Splitting on the Arabic marker: two parts give the street before it and the judda
            // after it. Any other count keeps only the first part as the street. A null
            // thoroughfare becomes "", which gives a single empty street.
            if (split.length == 2) { // has Judda in it
                model.setStreet(split[0]);
                model.setJudda(split[1]);
            } else {
                model.setStreet(split[0]);
            }

        }else if(data.getLocale().getLanguage().contains("en")){

            // Any feature name containing "St", in any position, is not taken as a house.
            if(!data.getFeatureName().contains("St")){
                model.setHouse(data.getFeatureName());
            }

            //split based on number of words because single Judda can have more than one word
            String[] split = (data.getThoroughfare() == null ? "" : data.getThoroughfare()).split(" ");
            // Word count decides the split. "Street 12 Fahad Judda" (4 words) gives street "Street
            // 12" and judda "Fahad Judda". "Street 12" (2 words) gives only the street, and one
            // word is used as is. Counts of 3 or 5 or more set no street.
            if (split.length == 4) { // has Judda in it
                model.setStreet(split[0] + " " + split[1]);
                model.setJudda(split[2] + " Judda");
            } else if (split.length == 2) { // doesn't has Judda in it
                model.setStreet(split[0] + " " + split[1]);
            } else if (split.length == 1) { // doesn't has Judda in it
                model.setStreet(split[0]);
            }
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared after use so that a later resume does not open the form a second
        // time.
        if (startAddressFragment) {
            startAddress();
            startAddressFragment = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each subscription made here has a matching unsubscribe in onPause, so events are only
        // handled while the activity is in the foreground.
        subscribeToCartEvents();
        subscribeToNavBarEvents();
        subscribeToMissingOrdersEvents();
        subscribeToAppUpdateEvents();
        subscribeToSearchIconVisibilityEvents();
        // Starts PendingOrderService on every resume.
        startService(new Intent(this, PendingOrderService.class));
        checkSmsVerification();
        // Reads the stored cart directly so the toolbar is right even if cart events were missed
        // while paused.
        updateCartView(PelvanixRepository.create(getApplicationContext()).getCart());
        // The keyboard listener is removed again in onPause, which keeps listener registrations
        // from piling up across resumes.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutKeyboardVisibilityListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutKeyboardVisibilityListener);
        // Unsubscribing already-unsubscribed subscriptions is skipped. All five fields must have
        // been set by onResume before this runs.
        if (!cartSubscription.isUnsubscribed()) {
            cartSubscription.unsubscribe();
        }
        if (!navigationSubscription.isUnsubscribed()) {
            navigationSubscription.unsubscribe();
        }
        if (!missingOrderSubscription.isUnsubscribed()) {
            missingOrderSubscription.unsubscribe();
        }
        if (!searchIconVisibilitySubscription.isUnsubscribed()) {
            searchIconVisibilitySubscription.unsubscribe();
        }
        if (!appUpdateSubscription.isUnsubscribed()) {
            appUpdateSubscription.unsubscribe();
        }


    }

    /**
     * A null model is only logged, and the form is still created and added with it. The two true
     * flags differ from openAddressDetails, which passes false as its first flag.
     */
    private void startAddress() {
        if (selectedAddressModel == null) {
            Log.e("address", "no address model");
        }
        addressFragment = AddressFragment.newInstance(selectedAddressModel, true, true);
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), addressFragment, R.id.content, this);


    }

    private void startLocationPicker() {
        // The picker screen hides the street, city and zip fields and the satellite view. Its
        // language code is chosen from whether the app language is "en", and the result comes back
        // to onActivityResult.
        LocationPickerActivity.Builder builder =
                new LocationPickerActivity.Builder().withStreetHidden().withCityHidden().withZipCodeHidden().withSatelliteViewHidden()
                        .withLanguage(LangUtils.getLanguage(this).equalsIgnoreCase("en") ? 162 : 161);
        Intent locationPickerIntent = builder.build(this);

        startActivityForResult(locationPickerIntent, REQUEST_PLACE_PICKER);
    }


    /**
     * A guest is sent to the account activity. A logged-in user gets the account fragment in the
     * content area.
     */
    private void startLogin() {
        if (!PelvanixLocalDataSource.getInstance(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(this, AccountActivity.class));
        } else {

            startAccountView();
        }
    }

    /**
     * Reuses one cached fragment and only replaces the root when the container does not already
     * show a CategoriesFragment, so reselecting the tab keeps its state.
     */
    private void startCategories() {
        if (categoriesFragment == null) {
            categoriesFragment = new CategoriesFragment();
        }

        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof CategoriesFragment)) {
            ActivityUtil.setRootView(categoriesFragment, getSupportFragmentManager(), R.id.content, categoriesFragment.getTag(), this);
        }
    }

    /**
     * A new HomeFragment is created each time, with the "HomeFragment" tag that onBackPressed
     * looks up.
     */
    private void startHome() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment)) {
            ActivityUtil.setRootView(new HomeFragment(), getSupportFragmentManager(), R.id.content, "HomeFragment", this);
        }
    }

    private void startAccountView() {
        if (accountFragment == null) {
            accountFragment = new AccountFragment();
        }
        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof AccountFragment)) {
            ActivityUtil.setRootView(accountFragment, getSupportFragmentManager(), R.id.content, accountFragment.getTag(), this);
        }
    }

    /**
     * Without an offers category id it shows an error toast, switches the bar back to the home tab
     * and returns. Otherwise it shows a product list for that category, labelled with the "all"
     * text and headed by the offers image.
     */
    private void startOffers() {
        PelvanixRepository repository =
                PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(this),
                        PelvanixRemoteDataSource.getInstance());
        String catId = repository.getOffersCatId();
        if (catId == null) {
            OrangeToast.showToast(this, getString(R.string.error_no_offers));
            navigation.setCurrentItem(0);
            return;
        }
        if (offersFragment == null) {
            offersFragment = new OffersFragment();
        }

        SubCategory subCategory = new SubCategory();
        subCategory.setName(getString(R.string.all_text));
        subCategory.setCategoryId(catId);
        ProductsListFragment fragment = ProductsListFragment.newInstance(subCategory,
                PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(this),
                        PelvanixRemoteDataSource.getInstance())
                        .getOffersImgUrl());

        // The check is for OffersFragment while the fragment added is a ProductsListFragment
        // tagged "OffersFragment".
        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof OffersFragment)) {
            ActivityUtil.setRootView(fragment, getSupportFragmentManager(), R.id.content, "OffersFragment", this);
        }
    }

    /**
     * If a product list is already shown, the new query runs inside it. Otherwise a new list is
     * built for the query and becomes the root.
     */
    private void performSearch(String query) {
        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof ProductsListFragment)) {
            ActivityUtil.setRootView(ProductsListFragment.newInstance(query), getSupportFragmentManager(), R.id.content, "ProductsListFragment", this);
        } else {
            ((ProductsListFragment) getSupportFragmentManager().findFragmentById(R.id.content)).searchForProducts(query);
        }

    }

    /**
     * Switches the bar to the categories tab and shows tabs opened at the chosen category
     * position. The swap is skipped only while an OffersFragment is displayed.
     */
    @Override
    public void onCategorySelected(String extra, int position) {
        navigation.setCurrentItem(2);
        categoryTabsFragment = CategoryTabsFragment.newInstance(position);
        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof OffersFragment)) {
            ActivityUtil.setRootView(categoryTabsFragment, getSupportFragmentManager(), R.id.content, "ProductsListFragment", this);
        }

    }

    @Override
    public void showAddressList() {
        // Pushed with addFragmentToActivity on top of the current content, so Back returns to the
        // previous screen through onBackPressed.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), AddressListFragment.newInstance(0), R.id.content, this);
    }

    @Override
    public void showStores(com.pelvanix.app.data.model.Address addressModel) {

    }

    @Override
    public void showNotifications() {

    }

    @Override
    public void showLogin() {
        // Opens the account activity without a process extra.
        startActivity(new Intent(this, AccountActivity.class));

    }

    /**
     * Reuses a cached fragment, as startCategories does, and skips the swap when a MoreFragment is
     * already shown.
     */
    private void showMore() {
        if (moreFragment == null) {
            moreFragment = new MoreFragment();
        }
        if (!(getSupportFragmentManager().findFragmentById(R.id.content) instanceof MoreFragment)) {
            ActivityUtil.setRootView(moreFragment, getSupportFragmentManager(), R.id.content, moreFragment.getTag(), this);
        }
    }

    @Override
    public void showOrderHistory() {
        // The argument 0 selects order history. showPendingOrders passes 1 to the same fragment.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), OrderHistoryFragment.newInstance(0), R.id.content, this);
    }

    @Override
    public void showPendingOrders() {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), OrderHistoryFragment.newInstance(1), R.id.content, this);
    }

    @Override
    public void editAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        // The process extra tells AccountActivity to open account editing instead of login.
        intent.putExtra(ARG_PROCESS, AccountActivity.PROCESS_EDIT_ACCOUNT);
        startActivity(intent);
    }


    @Override
    public void onAddNewAddressSelected() {
        // The new address is not created here. The picker result drives onActivityResult and then
        // onResumeFragments.
        startLocationPicker();
    }

    @Override
    public void openAddressDetails(AddressModel addressModel) {
        // Opens an existing saved address, passing false as the first flag where startAddress
        // passes true for a new one.
        addressFragment = AddressFragment.newInstance(addressModel, false, true);
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), addressFragment, R.id.content, this);

    }

    /**
     * With a quantity of zero the total is blanked but the count still shows "0". Otherwise, for
     * example, a total of 3.5 is formatted by RoundNumberUtil and the currency label is appended.
     */
    private void updateCartView(final Cart cart) {
        if (cart.getQty() > 0) {
            String price = RoundNumberUtil.formatNumber(cart.getTotalPrice()) + getString(R.string.kuwaiti_currency);
            cartTotalPrice.setText(price);
        } else {
            cartTotalPrice.setText("");
        }
        cartItemCount.setText(String.valueOf(cart.getQty()));
    }


    @OnClick(R.id.cart_view)
    public void openCartView() {

        // Reads the stored cart again instead of the text views, and ignores taps while the cart
        // is empty.
        if (PelvanixRepository.create(this).getCart().getQty() > 0) {
            startActivity(new Intent(this, OrderActivity.class));

        }

    }

    @Override
    public void onAddressSelectedSuccessfully(AddressModel addressModel) {

    }

    @OnClick(R.id.toolbar_close_btn)
    public void closeSearch() {
        searchEditText.setText("");
        if (toolbarSearchView.getVisibility() == View.VISIBLE) {
            toolbarSearchView.setVisibility(View.GONE);
        }
        if (toolbarView.getVisibility() == View.GONE) {
            toolbarView.setVisibility(View.VISIBLE);
        }
        // hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.toolbar_search_btn)
    public void showSearch() {
        toolbarView.setVisibility(View.GONE);
        toolbarSearchView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(searchEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onViewDetails(ProductModel product, int productIndex) {
        // The product detail fragment is pushed on top of the list, so Back returns to the list.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), ProductDetailFragment.newInstance(product, productIndex), R.id.content, this);

    }

    @Override
    public void onOffersSelected() {
        // Only selects tab 1 on the bar. The offers content itself is built in startOffers from
        // the tab listener.
        navigation.setCurrentItem(1);
    }

    @Override
    public void onCategoriesSelected() {
        navigation.setCurrentItem(2);

    }

    /**
     * Opens the region list, or the store screen to switch region.
     *
     * @param isSearchingForRegion true to open the region list
     */
    @Override
    public void onRegionClickListener(boolean isSearchingForRegion) {
        // The region list is pushed over the current content. onRegionSelected later pops it and
        // passes the choice to the address form.
        if (isSearchingForRegion) {
            RegionFragment fragment = new RegionFragment();
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.content, this);

        } else {
            Intent intent = new Intent(this, StoreActivity.class);
            // The logged-in process value tells StoreActivity to open for a signed-in user.
            intent.putExtra(ARG_PROCESS, StoreActivity.EXTRA_LOGGED_IN);
            startActivity(intent);
        }
    }

    /**
     * Puts the search bar into region mode: each text change filters the given store fragment. The
     * watcher is added and never removed here, so every call adds another one.
     */
    private void changeSearchBarToShotForRegions(StoreFragment storeFragment) {
        setSearchingForRegion(true);
        searchEditText.addTextChangedListener(new TextWatcher() {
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
    }

    public void setSearchingForRegion(boolean searchingForRegion) {
        isSearchingForRegion = searchingForRegion;
    }

    @Override
    public void onRegionSelected(RegionModel model) {
        // Pops the region list pushed by onRegionClickListener, then hands the choice to the
        // address form if one has been opened in this activity.
        getSupportFragmentManager().popBackStack();
        if (addressFragment != null) {
            addressFragment.setRegion(model);
        }
        closeSearch();
        // Restores the search button and leaves region mode, so the keyboard search action runs
        // product searches again.
        initSearchBar();
        setSearchingForRegion(false);
        // hide keypad
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAboutAppClicked() {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), new AboutFragment(), R.id.content, this);

    }


    @Override
    public void onReorder() {
        // Opens the order screen, which works from the stored cart.
        startActivity(new Intent(this, OrderActivity.class));


    }


    @Override
    public void onTrackingOrderClicked(List<TrackingItem> trackingItems, String address, String number) {
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                OrderTrackingFragment.newInstance(trackingItems, address, number),
                R.id.content, this);

    }

    @Override
    public void onOrderHistorySelected(OrderHistoryModel order) {
        // The detail fragment gets both the order id and the entity id of the selected order.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), OrderHistoryDetailFragment.newInstance(order.getOrderId(), order.getEntityId()), R.id.content, this);
    }

    @Override
    public void onPendingOrderSelected(OrderHistoryModel order) {
        // HomeActivity finishes before the pending order screen starts. The entity id goes in
        // "order.id" and the order id in "order.number".
        finish();
        Intent intent = new Intent(this, PendingOrderActivity.class);
        intent.putExtra("order.id", order.getEntityId());
        intent.putExtra("order.number", order.getOrderId());
        startActivity(intent);
    }

    /**
     * Used from the missing-order dialog, where only the order number is known, so "order.id" is
     * given -1.
     */
    public void openPendingOrder(String orderId) {
        finish();
        Intent intent = new Intent(this, PendingOrderActivity.class);
        intent.putExtra("order.id", -1);
        intent.putExtra("order.number", orderId);
        startActivity(intent);
    }

    /**
     * With more than one back-stack entry, Back pops a pushed screen. On the home fragment it
     * opens the store selection, telling it whether the user is logged in. On any other root
     * screen it selects the home tab instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment homeFragment = manager.findFragmentByTag("HomeFragment");
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStackImmediate();
        } else if (homeFragment != null && homeFragment.isVisible()) {
            Intent intent = new Intent(this, StoreActivity.class);

            if (repository.isLoggedIn()) {
                intent.putExtra(ARG_PROCESS, StoreActivity.EXTRA_LOGGED_IN);
            } else if (!repository.isLoggedIn()) {
                intent.putExtra(ARG_PROCESS, StoreActivity.EXTRA_LOGGED_OUT_FROM_STORE);
            } else {
                intent.putExtra(ARG_PROCESS, StoreActivity.EXTRA_LOGGED_OUT);
            }
            startActivity(intent);
        } else {
            navigation.setCurrentItem(0);
        }

    }

    /**
     * Last keyboard state seen by the layout listener. Callbacks only run when the state changes.
     */
    private boolean keyboardVisible = false;

    /**
     * Compares the visible display frame with the root view height on every layout pass. A gap of
     * more than 15% of the height counts as a keyboard. With a height of 2000 px and r.bottom
     * 1200, the gap is 800 > 300, so it is shown. With r.bottom 1900 the gap is 100, which is too
     * small, as for navigation buttons.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutKeyboardVisibilityListener =
            () -> {
                // Invoked on every layout pass to detect whether the soft keyboard is shown.
                Rect r = new Rect();
                View contentView = getContentView();


                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                boolean isKeyBoardNowVisible = keypadHeight > screenHeight * 0.15;
                // Calling back only on a change keeps repeated layout passes from toggling the
                // bottom bar again and again.
                if (keyboardVisible != isKeyBoardNowVisible) {
                    if (isKeyBoardNowVisible) {
                        onKeyboardShown();
                    } else {
                        onKeyboardHidden();
                    }
                }
                keyboardVisible = isKeyBoardNowVisible;
            };

    /**
     * Hides the bottom bar while the keyboard is open. The bar comes back in onKeyboardHidden,
     * even if a HIDE event from the nav-bar bus had hidden it before.
     */
    private void onKeyboardShown() {
        navigation.setVisibility(View.GONE);

    }

    private void onKeyboardHidden() {
        navigation.setVisibility(View.VISIBLE);
    }

    /**
     * The framework's content frame, the root that both the layout listener and its removal in
     * onPause use.
     */
    private View getContentView() {
        return findViewById(android.R.id.content);
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void checkSmsVerification() {

    }

}

package com.pelvanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvanix.app.address.AddressFragment;
import com.pelvanix.app.data.model.DeliveryTimes;
import com.pelvanix.app.data.model.OrderResponse;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.ShippingModel;
import com.pelvanix.app.data.model.Store;
import com.pelvanix.app.data.model.StoresItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.rest.RestClient;
import com.pelvanix.app.utils.LocaleUtils;
import com.pelvanix.stubserver.ShopServer;
import com.draveren.leku.LocationPickerActivity;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in shop server on a free port for one test, points the app's base URL at it and
 * drops the app's singletons (repository, local data source, event buses) that would otherwise
 * outlive the test.
 */
public class StubShop extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("pelvanix.api.url", "http://localhost:" + server.port() + "/");
        RestClient.setupRestClient("");
        PelvanixRepository.INSTANCE = null;
        clear(PelvanixLocalDataSource.class, "INSTANCE");
        for (String bus : new String[] {"AccountUpdate", "Address", "AppUpdate", "Cart", "MissingOrder",
                "NavigationBar", "Products", "SearchIconVisibility", "Toolbar"}) {
            clear(Class.forName("com.pelvanix.app.utils.eventbus." + bus + "EventBus"), "instance");
        }
        // ButterKnife's click debounce is a static flag re-enabled by a post that an earlier test's
        // looper may have dropped; left false it swallows every bound click after that.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * The app's process restarts: what it held in memory (repository, local data source, the
     * client's cookies, the language applied to its resources) is gone; its preferences stay.
     */
    public void restartApp() throws Exception {
        clear(LocaleUtils.class, "locale");
        Locale.setDefault(Locale.US);
        RuntimeEnvironment.setQualifiers("en-rUS");
        PelvanixRepository.INSTANCE = null;
        clear(PelvanixLocalDataSource.class, "INSTANCE");
        Field jar = RestClient.class.getDeclaredField("COOKIE_JAR");
        jar.setAccessible(true);
        Field cookies = jar.get(null).getClass().getDeclaredField("cookies");
        cookies.setAccessible(true);
        ((java.util.List<?>) cookies.get(jar.get(null))).clear();
    }

    /** The repository as the screens get it. */
    public PelvanixRepository repository() {
        return PelvanixRepository.create(RuntimeEnvironment.getApplication());
    }

    /** Logs in the seeded 55512345 through the repository and chooses the store near its address. */
    public PelvanixRepository shopAt(String storeCode) {
        repository().login("55512345", "sara1234").toBlocking().single();
        chooseStore(storeCode, 29.2741, 48.0589);
        return repository();
    }

    /** Puts units of the first product the search finds into the local cart, as its + button does. */
    public void addToCart(String query, int units) {
        ProductModel product = repository().searchForProduct(query, "1", "20", null).toBlocking().single().get(0);
        for (int i = 0; i < units; i++) {
            repository().addToCart(product);
        }
    }

    /**
     * Logs in the seeded 55512345 and places an order of the given products (id, quantity, ...) in
     * the default store through the calls the checkout makes: local cart and sendCart, shipping
     * address, shipping method and time, payment, order. Returns the order number.
     */
    public String placeOrder(Object... idsAndQuantities) {
        PelvanixRepository repository = repository();
        if (!repository.isLoggedIn()) {
            repository.login("55512345", "sara1234").toBlocking().single();
        }
        // the store the customer shops in, as the home screen loads it
        repository.loadStoreInfo(null).toBlocking().single();
        for (int i = 0; i < idsAndQuantities.length; i += 2) {
            for (int n = 0; n < (Integer) idsAndQuantities[i + 1]; n++) {
                ProductModel product = new ProductModel();
                product.setEntityId((String) idsAndQuantities[i]);
                product.setPrice("1");
                repository.addToCart(product);
            }
        }
        repository.sendCart().toBlocking().single();
        String addressId = repository.getAddressList(null).toBlocking().single().get(0).getEntityId();
        repository.setShippingAddress(addressId, null).toBlocking().single();
        ShippingModel method = repository.loadShippingMethods(null).toBlocking().single().get(0);
        DeliveryTimes time = method.getDeliveryTimes().get(0);
        repository.setShippingMethod(method.getCode(), time.getDeliverytimeId(), null).toBlocking().single();
        repository.setPaymentMethod("cashondelivery", null).toBlocking().single();
        OrderResponse order = repository.order(null, "", "").toBlocking().single();
        assertEquals(order.getMsg(), 0, order.getCode());
        repository.invalidateCart();
        return order.getOrderModel().getIncrementId();
    }

    /**
     * Chooses a store of the region at lat/lng through the repository calls StorePresenter.saveRegion
     * makes, so that HomeActivity can be started as StoreActivity.onSavedStore does.
     */
    public StoresItem chooseStore(String code, double lat, double lng) {
        PelvanixRepository repository = repository();
        for (Store group : repository.stores(null, lat, lng).toBlocking().single().getStores()) {
            for (StoresItem item : group.getStoresList()) {
                if (item.getStoreCode().equals(code)) {
                    RestClient.setupRestClient(code.equalsIgnoreCase("mishrif") ? "" : code);
                    repository.saveStore(item);
                    repository.setStore(code, "en", null).toBlocking().single();
                    repository.setStoreActive(item.isActive());
                    repository.setStoreColor(item.getStoreColor());
                    repository.setMinValue(Double.parseDouble(item.getMinValue()));
                    repository.setStoreSelectedManually(true);
                    return item;
                }
            }
        }
        throw new AssertionError("no store " + code + " at " + lat + "," + lng);
    }

    /** Runs the main looper, where the server's answers land, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    /**
     * Answers the map picker that the caller started for a result as the user would: types the
     * coordinates and the area into the stand-in picker, confirms, and hands its result back to the
     * caller.
     */
    public static void pickLocation(Activity caller, double lat, double lng, String area) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(LocationPickerActivity.class, started.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(String.valueOf(lat));
        ((EditText) form.getChildAt(1)).setText(String.valueOf(lng));
        ((EditText) form.getChildAt(2)).setText(area);
        form.getChildAt(3).performClick();
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The new-address form that the activity shows in its content area once the picker has
     * answered, with no dialog (such as the network error) over it.
     */
    public static View newAddressForm(AppCompatActivity activity) throws InterruptedException {
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.content) instanceof AddressFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        return fragments.findFragmentById(R.id.content).getView();
    }

    /** Types name, block, street and building into the new-address form and saves it. */
    public static void saveNewAddress(View form, String name) {
        ((EditText) form.findViewById(R.id.address_name)).setText(name);
        ((EditText) form.findViewById(R.id.block)).setText("4");
        ((EditText) form.findViewById(R.id.street_name)).setText("Street 7");
        ((EditText) form.findViewById(R.id.building_name)).setText("21");
        form.findViewById(R.id.add_new_address_btn).performClick();
    }

    /**
     * Lays the list out and clicks its row that shows the text (or that text itself, where the row
     * listens on it).
     */
    public static void clickRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = find(list.getChildAt(i), text);
            if (shown != null) {
                (shown.hasOnClickListeners() ? shown : list.getChildAt(i)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Starts HomeActivity as StoreActivity.onSavedStore does and waits for the home screen's lists. */
    public static HomeActivity openHome() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView sellers = home.findViewById(R.id.best_selling_list);
        waitFor(() -> sellers.getAdapter().getItemCount() > 0);
        return home;
    }

    /** Taps the bottom navigation's tab at the position. */
    public static void clickTab(Activity activity, int position) {
        ((AHBottomNavigation) activity.findViewById(R.id.navigation)).getViewAtPosition(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows the text, the list laid out as clickRow lays it out. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}

/*
 * Holds the app's local state: an in-memory shopping cart keyed by product entity id with a
 * running unit count and total price, plus user, session, store and region settings kept in
 * SharedPreferences, some of them as Gson JSON. Each cart mutation updates the map and counters,
 * then posts a Cart summary on CartEventBus. cacheCart writes the map and counters to preferences,
 * retrieveCartFromCache reads them back and posts cart and product events, and invalidateCart
 * empties both copies. One shared instance is created lazily by getInstance, which keeps the first
 * Context it receives.
 */
package com.pelvanix.app.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.AdsResponse;
import com.pelvanix.app.data.model.Cart;
import com.pelvanix.app.data.model.CartInfoModel;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.model.CityModel;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.HomeModel;
import com.pelvanix.app.data.model.OrderCountResponse;
import com.pelvanix.app.data.model.OrderHistoryDetailResponse;
import com.pelvanix.app.data.model.OrderHistoryResponse;
import com.pelvanix.app.data.model.OrderResponse;
import com.pelvanix.app.data.model.ProductDetailResponse;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.PromoCodeResponse;
import com.pelvanix.app.data.model.QuantityModel;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.model.Register;
import com.pelvanix.app.data.model.SelectedRegion;
import com.pelvanix.app.data.model.ShippingModel;
import com.pelvanix.app.data.model.ShippingResponse;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.model.StoresItem;
import com.pelvanix.app.data.model.StoresResponse;
import com.pelvanix.app.data.source.PelvanixDataSource;
import com.pelvanix.app.utils.eventbus.CartEventBus;
import com.pelvanix.app.utils.eventbus.ProductsEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PelvanixLocalDataSource implements PelvanixDataSource {

    /**
     * Shared instance, assigned on the first getInstance call and returned unchanged afterwards.
     */
    private static PelvanixLocalDataSource INSTANCE;
    /**
     * Maps a product entity id to one list element per unit added, so the list size is that
     * product's quantity; adding product "12" three times gives "12" mapped to a list of three
     * entries.
     */
    private Map<String, List<ProductModel>> cart;
    /**
     * Server-side cart lines set through setCartItems or setCartInfo, kept apart from the cart map
     * above.
     */
    private List<CartItem> cartItems;
    private List<CategoryModel> categoryModelList;
    /**
     * Units across all products, kept in step with the map by the add, remove and delete methods
     * and persisted by cacheCart.
     */
    private int itemCount = 0;
    /**
     * Sum of the parsed price of every unit added, reduced on removal and reset to 0.0 when the
     * count reaches zero.
     */
    private double totalPrice = 0;
    /**
     * Gate checked only by addToCart; held in memory, so it is true again in each new process.
     */
    private boolean isStoreActive = true;
    private Context context;
    /**
     * Name of the private preferences file that holds every key below.
     */
    private static final String KEY_PREFS = "salla.prefs";
    private static final String KEY_FULL_NAME = "fullname";
    private static final String KEY_CREATED_AT = "created.at";
    private static final String KEY_IS_VERIFIED = "is.verified";
    private static final String KEY_IS_LOGGED_IN = "is.logged.in";
    private static final String KEY_SESSION_ID = "session.id";
    private static final String KEY_MOBILE_NUMBER = "mobile.number";
    private static final String KEY_CACHED_CART = "cached.cart";
    private static final String KEY_ITEM_COUNT = "item.count";
    private static final String KEY_TOTAL_PRICE = "total.price";
    private static final String KEY_USER_SELECTED_STORE = "user.selected.store";
    private static final String KEY_SELECTED_REGION = "selected.regions";
    private static final String KEY_LAST_SELECTED_REGION = "last.selected.region";
    private static final String KEY_STORE_COLOR = "key.store.color";
    private static final String KEY_SELECTED_LANGUAGE = "language";

    private static final String KEY_CURRENT_ADDRESS_ID = "current.address.id";
    private static final String KEY_MIN_VALUE = "key.min.value";

    private static final String KEY_STORE = "store";

    /**
     * Address kept only in memory; it is not written to preferences.
     */
    private Address tempAddress;
    private String phoneNumber;
    private double minValue;

    private SharedPreferences sharedPreferences;
    private CartInfoModel cartInfoModel;


    /**
     * Opens the preferences file in private mode and starts with an empty cart; cartItems and
     * categoryModelList stay null until their setters run.
     */
    private PelvanixLocalDataSource(Context context){
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);

        cart = new HashMap<>();
    }

    /**
     * Later calls return the existing instance and ignore the Context they pass.
     */
    public static PelvanixLocalDataSource getInstance(Context context){
        if(INSTANCE == null) INSTANCE = new PelvanixLocalDataSource(context);
        return INSTANCE;
    }

    @Override
    public Observable<AccountResponse> login(String mobileNumber, String password) {
        return null;
    }

    @Override
    public Observable<OrderCountResponse> getOrderCount(String mobileNumber) {
        return null;
    }

    @Override
    public Observable<CartInfoModel> getCartInfo(String sessionId) {
        return null;
    }

    @Override
    public Observable<AccountResponse> register(Register register) {
        return null;
    }

    @Override
    public Observable<StoreInfo> loadStoreInfo(String sessionId) {
        return null;
    }

    @Override
    public Observable<StoresResponse> stores(String sessionId, double latitude, double longitude) {
        return null;
    }

    @Override
    public Observable<GenericResponse> updatePassword(String oldPassword, String newPassword) {
        return null;
    }

    @Override
    public Observable<PromoCodeResponse> sendPromoCode(String promoCode, String sessionId) {
        return null;
    }

    @Override
    public Observable<HomeModel> home(String sessionId) {
        return null;
    }

    @Override
    public Observable<CartInfoModel> updateCartItem(String itemId, String quantity, String sessionId) {
        return null;
    }

    @Override
    public Observable<CartInfoModel> removeCartItem(String itemId, String sessionId) {
        return null;
    }

    @Override
    public Observable<GenericResponse> deleteAddress(String addressId) {
        return null;
    }

    @Override
    public Observable<GenericResponse> deleteAddress(String addressId, String sessionId) {
        return null;
    }

    @Override
    public Observable<QuantityModel> getCartQty(String sessionId) {
        return null;
    }

    @Override
    public Observable<List<ProductModel>> searchForProduct(String searchTerm, String pageNum, String pageLimit, String storeId) {
        return null;
    }

    @Override
    public Observable<AccountResponse> activateAccount(String mobileNumber, String code) {
        return null;
    }

    @Override
    public Observable<GenericResponse> resendActivateAccount(String mobileNumber) {
        return null;
    }

    @Override
    public Observable<GenericResponse> setPaymentMethod(String paymentCode, String sessionId) {
        return null;
    }

    @Override
    public Observable<ShippingResponse> setShippingAddress(String addressId, String sessionId) {
        return null;
    }

    @Override
    public Observable<OrderResponse> order(String sessionId, String loyaltyId, String contributionId) {
        return null;
    }

    @Override
    public Observable<AdsResponse> getAds(String sessionId) {
        return null;
    }

    @Override
    public Observable<AddressModel> getAddress(String addressId, String sessionId) {
        return null;
    }

    @Override
    public Observable<List<ShippingModel>> loadShippingMethods(String sessionId) {
        return null;
    }

    @Override
    public Observable<GenericResponse> setShippingMethod(String methodCode, String deliveryTimeId, String sessionId) {
        return null;
    }

    @Override
    public Observable<GenericResponse> logout(String sessionId) {
        return null;
    }

    @Override
    public Observable<List<RegionModel>> regions(String storeId) {
        return null;
    }

    @Override
    public Observable<List<AddressModel>> getAddressList(String sessionId) {
        return null;
    }



    @Override
    public Observable<OrderHistoryResponse> orderHistory(String sessionId, boolean missing) {
        return null;
    }

    @Override
    public Observable<OrderHistoryDetailResponse> getOrderHistoryDetail(String orderId, String sessionId) {
        return null;
    }

    @Override
    public Observable<ProductDetailResponse> productDetail(String productId, String sessionId) {
        return null;
    }

    @Override
    public Observable<AccountResponse> getAccountInfo(String sessionId) {
        return null;
    }

    @Override
    public Observable<AccountResponse> setStore(String storeId, String languageCode, String sessionId) {
        return null;
    }

    @Override
    public Observable<AccountResponse> updateAddress(Address address, String sessionId) {
        return null;
    }

    @Override
    public Observable<AccountResponse> updateAccount(Register register) {
        return null;
    }

    @Override
    public Observable<AccountResponse> submitAddress(Address address, String sessionId) {
        return null;
    }

    @Override
    public Observable<GenericResponse> setLanguage(String languageCode, String sessionId) {
        return null;
    }

    @Override
    public Observable<List<CityModel>> regionsWithStores(String sessionId) {
        return null;
    }

    @Override
    public void setLastSavedStore() {

    }

    /**
     * Serializes the store to JSON under KEY_STORE; apply() writes to disk asynchronously.
     */
    @Override
    public void saveStore(StoresItem storesItem) {
        Gson gson = new Gson();
        sharedPreferences.edit().putString(KEY_STORE, gson.toJson(storesItem)).apply();
    }

    /**
     * An empty default means no store was saved, which returns null instead of parsing.
     */
    @Override
    public StoresItem getSavedStore() {
        String savedStore = sharedPreferences.getString(KEY_STORE, "");
        if (!savedStore.isEmpty()) {
            Gson gson = new Gson();
            return gson.fromJson(savedStore, StoresItem.class);
        }
        return null;
    }

    @Override
    public String getFullName() {
        return sharedPreferences.getString(KEY_FULL_NAME,"");
    }

    /**
     * Emits whatever list was last given to setCategoryModelList; sessionId is not used.
     */
    @Override
    public Observable<List<CategoryModel>> categories(String sessionId) {
        return Observable.just(categoryModelList);
    }

    @Override
    public Observable<CategoryModel> getCategoryById(String categoryId, String sessionId) {
        // Emits each category whose id equals categoryId, so zero, one or more items may come out
        // before completion.
        return Observable.from(categoryModelList).filter(categoryModel -> categoryModel.getCategoryId().equals(categoryId));
    }

    @Override
    public Observable<List<ProductModel>> products(String categoryId, String pageNumber,
                                                   String pageLimit, String order, String dir, String sessionId) {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Emits the list last set by setCartItems or setCartInfo.
     */
    public Observable<List<CartItem>> getCartItems() {
        return Observable.just(cartItems);
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public void setCartTotal(double cartTotal) {
        this.totalPrice = cartTotal;
    }

    /**
     * Builds form-style pairs: key "product[" plus the trimmed entity id of the first unit plus
     * "]", value the unit count as text; a cart with id "12" holding two units yields
     * "product[12]" to "2". Null or empty lists are skipped.
     */
    public Map<String, String> getCartOutPutMap() {
        Map<String, String> productMap = new HashMap<>();
        for (String key : cart.keySet()) {
            if(cart.get(key) != null && !cart.get(key).isEmpty()){
                productMap.put(String.format("product[%s]", cart.get(key).get(0).getEntityId().trim()),
                        String.valueOf(cart.get(key).size()));
            }
        }
        return productMap;
    }

    /**
     * Returns one ProductModel per cart key, the first stored unit with its count set to the list
     * size, so two units of "12" give one product whose count is 2. It reads the cart field
     * directly and ignores sessionId.
     */
    @Override
    public Observable<List<ProductModel>> loadOrder(String sessionId) {
        return Observable.just(cart).flatMap(productModelMap -> {
            List<ProductModel> allProducts = new ArrayList<>();
            for(String key : cart.keySet()){
                // get(0) relies on no key holding an empty list, which removeFromCart keeps by
                // dropping a key once its list empties.
                ProductModel tempProduct = cart.get(key).get(0);
                tempProduct.setCount(cart.get(key).size());
                allProducts.add(tempProduct);
            }
            return Observable.just(allProducts);
        });

    }

    /**
     * Returns false without changing anything while the store is inactive; otherwise appends the
     * unit, bumps the counters, posts the new summary, calls product.add() and logs an Answers
     * add-to-cart event. Adding a product priced "4.5" twice gives itemCount 2 and totalPrice 9.0.
     */
    @Override
    public boolean addToCart(ProductModel product) {
        if(!isStoreActive) return false;
        if(cart.containsKey(product.getEntityId())){
            cart.get(product.getEntityId()).add(product);
        }else{
            List<ProductModel> productModels = new ArrayList<>();
            productModels.add(product);
            cart.put(product.getEntityId(), productModels);
        }
        itemCount++;
        // The price string must parse as a double; otherwise NumberFormatException is thrown here,
        // after the map and count have already changed.
        totalPrice += Double.parseDouble(product.getPrice());
        sendCartEvent(getCart());
        product.add();
        Answers.getInstance().logAddToCart(new AddToCartEvent());
        return true;
    }

    /**
     * Removes one unit using List.remove, which matches by ProductModel equality, and returns
     * false if no equal unit is stored. Removing the last unit of a product drops its key.
     */
    @Override
    public boolean removeFromCart(ProductModel product) {
        if(cart.containsKey(product.getEntityId())){
            if(!cart.get(product.getEntityId()).remove(product)) return false;
            product.subtract();
            if(cart.get(product.getEntityId()).isEmpty()) cart.remove(product.getEntityId());
            if(itemCount > 0) itemCount--;
            // The total is reduced only while units remain; once the count reaches zero it is set
            // to exactly 0.0. Two units at 4.5 (total 9.0) go to count 1 and total 4.5, then to
            // count 0 and total 0.0.
            if(itemCount > 0 && totalPrice > 0) totalPrice -= Double.parseDouble(product.getPrice());
            else totalPrice = 0.0;
            sendCartEvent(getCart());
            return true;
        }
        return false;
    }

    /**
     * Drops every unit of the product at once, using the passed product's own count to adjust the
     * counters. With itemCount 5, total 12.0 and a product of count 3 priced "2.0", the result is
     * itemCount 2 and total 6.0.
     */
    @Override
    public boolean deleteFromCart(ProductModel product) {
        if(cart.containsKey(product.getEntityId())){
            cart.remove(product.getEntityId());

            if(itemCount > 0) itemCount -= product.getCount();

            // When no units remain, the total resets to 0.0 instead of being subtracted.
            if(itemCount > 0 && totalPrice > 0)
                totalPrice -= Double.parseDouble(product.getPrice()) * product.getCount();
            else totalPrice = 0.0;
            sendCartEvent(getCart());
            return true;
        }
        return false;
    }

    /**
     * Zeroes the count on every stored unit before clearing, resets both counters, wipes the
     * persisted copy through clearCache and posts an empty Cart(0, 0.0).
     */
    @Override
    public void invalidateCart() {
        for(String key : cart.keySet()){
            for(ProductModel product : cart.get(key)){
                product.setCount(0);
            }
        }
        cart.clear();
        itemCount = 0;
        totalPrice = 0.0;
        clearCache();
        sendCartEvent(new Cart(0, 0.0));
    }

    /**
     * The first Cart argument is the number of distinct products, not units: three units of one
     * product give Cart(1, totalPrice).
     */
    public Cart getCart() {
        return new Cart(cart.keySet().size(), totalPrice);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    /**
     * Quantity of one product is its list size, or 0 when the id has no entry.
     */
    @Override
    public int getCartItemCount(String entityId) {
        if(cart.containsKey(entityId)) return cart.get(entityId).size();
        return 0;
    }

    @Override
    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Every cart change and the cache restore publish the current summary through here.
     */
    private void sendCartEvent(Cart cart){
        CartEventBus.getInstance().post(cart);
    }

    /**
     * Source of the list emitted by categories and searched by getCategoryById.
     */
    public void setCategoryModelList(List<CategoryModel> categoryModelList) {
        this.categoryModelList = categoryModelList;
    }

    public void setFullName(String name){
        sharedPreferences.edit().putString(KEY_FULL_NAME, name).apply();
    }

    public void setCreatedAt(String createdAt){
        sharedPreferences.edit().putString(KEY_CREATED_AT, createdAt).apply();
    }

    /**
     * Returns true when no value has been stored yet.
     */
    public boolean isVerified(){
        return sharedPreferences.getBoolean(KEY_IS_VERIFIED, true);
    }

    public void setVerified(boolean isVerified){
        sharedPreferences.edit().putBoolean(KEY_IS_VERIFIED, isVerified).apply();
    }

    public String getCreatedAt(){
        return sharedPreferences.getString(KEY_CREATED_AT, "");
    }


    public void setIsLoggedIn(boolean isLoggedIn) {
        sharedPreferences.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public String getSessionId() {
        return sharedPreferences.getString(KEY_SESSION_ID, "");
    }

    public void setSessionId(String sessionId){
        sharedPreferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public String getMobileNumber() {
        return sharedPreferences.getString(KEY_MOBILE_NUMBER, "");
    }

    public void setMobileNumber(String mobileNumber){
        sharedPreferences.edit().putString(KEY_MOBILE_NUMBER, mobileNumber).apply();
    }

    /**
     * The counters are restored even when no cart JSON is saved; the map is replaced and events
     * posted only when the JSON is non-empty. After clearCache the JSON is "", so the in-memory
     * map keeps its current contents.
     */
    public void retrieveCartFromCache(){
        Gson gson = new Gson();
        String savedCart = sharedPreferences.getString(KEY_CACHED_CART, "");
        this.itemCount = sharedPreferences.getInt(KEY_ITEM_COUNT, 0);
        // The total is stored as text; the default "0" parses to 0.0 when nothing has been cached.
        this.totalPrice = Double.parseDouble(sharedPreferences.getString(KEY_TOTAL_PRICE, "0"));
        if(!savedCart.isEmpty()){
            // The anonymous TypeToken keeps the generic map-of-lists type, so Gson builds
            // ProductModel lists instead of untyped maps.
            this.cart = gson.fromJson(savedCart, new TypeToken<Map<String, List<ProductModel>>>() {}.getType());
            sendCartEvent(getCart());
            sendProductEvent();
        }
    }

    /**
     * Writes the map JSON and both counters in one editor, so apply() commits them together.
     */
    public void cacheCart(){
        Gson gson = new Gson();
        String currentCart = gson.toJson(cart);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_CACHED_CART, currentCart);
        editor.putInt(KEY_ITEM_COUNT, this.itemCount);
        // SharedPreferences has no double type, so the total goes in as text to be read back by
        // Double.parseDouble in retrieveCartFromCache.
        editor.putString(KEY_TOTAL_PRICE, Double.toString(this.totalPrice));
        editor.apply();
    }

    /**
     * Writes empty markers instead of removing the keys; retrieveCartFromCache reads "" as no
     * saved cart and 0 and "0" as zero counters.
     */
    public void clearCache(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_CACHED_CART, "");
        editor.putInt(KEY_ITEM_COUNT, 0);
        editor.putString(KEY_TOTAL_PRICE, "0");
        editor.apply();
    }


    /**
     * Posts a NOTIFY action carrying the value -1 on ProductsEventBus, called after a cached cart
     * is restored.
     */
    private void sendProductEvent(){
        ProductsEventBus.getInstance().post(new ProductsEventBus.ProductAction(ProductsEventBus.Action.NOTIFY, -1));
    }

    public void setStoreSelectedManually(boolean storeSelectedManually) {
        sharedPreferences.edit().putBoolean(KEY_USER_SELECTED_STORE, storeSelectedManually).apply();
    }

    public boolean isStoreSelectedManually(){
        return sharedPreferences.getBoolean(KEY_USER_SELECTED_STORE, false);
    }

    /**
     * Persists the region as JSON, which getSelectedRegion parses back.
     */
    public void setSelectedRegion(RegionModel region) {
        Gson gson = new Gson();
        sharedPreferences.edit().putString(KEY_SELECTED_REGION, gson.toJson(region)).apply();
    }

    /**
     * An empty stored string means no region, which returns null.
     */
    public RegionModel getSelectedRegion() {
        String selectedRegion = sharedPreferences.getString(KEY_SELECTED_REGION, "");
        Gson gson = new Gson();
        if(!selectedRegion.equalsIgnoreCase("")) {
            return gson.fromJson(selectedRegion, RegionModel.class);
        }
        return null;
    }

    /**
     * A null region stores "", so getLastSelectedRegion returns null afterwards.
     */
    public void setLastSelectedRegion(SelectedRegion region) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(region != null) {
            Gson gson = new Gson();
            editor.putString(KEY_LAST_SELECTED_REGION, gson.toJson(region)).apply();
        }else{
            editor.putString(KEY_LAST_SELECTED_REGION, "").apply();
        }
    }

    public SelectedRegion getLastSelectedRegion(){
        String selectedRegion = sharedPreferences.getString(KEY_LAST_SELECTED_REGION, "");
        Gson gson = new Gson();
        if(!selectedRegion.equalsIgnoreCase("")) {
            return gson.fromJson(selectedRegion, SelectedRegion.class);
        }
        return null;
    }

    public void setStoreColor(String storeColor) {
        sharedPreferences.edit().putString(KEY_STORE_COLOR, storeColor).apply();
    }

    public String getStoreColor(){
        return sharedPreferences.getString(KEY_STORE_COLOR, "");
    }

    public Address getTempAddress() {
        return tempAddress;
    }

    public void setTempAddress(Address tempAddress) {
        this.tempAddress = tempAddress;
    }

    public boolean isStoreActive() {
        return isStoreActive;
    }

    public void setStoreActive(boolean storeActive) {
        isStoreActive = storeActive;
    }

    /**
     * Stored as a float, so the value is narrowed: 0.1 is read back as 0.10000000149011612.
     */
    public void setMinValue(double minValue) {
        sharedPreferences.edit().putFloat(KEY_MIN_VALUE, (float) minValue).apply();
    }

    public double getMinValue() {
        // Returns 0.0 when no minimum was stored.
        return sharedPreferences.getFloat(KEY_MIN_VALUE, 0.0f);
    }

    public String getCurrentAddressId() {
        return sharedPreferences.getString(KEY_CURRENT_ADDRESS_ID, "");
    }

    public void setCurrentAddressId(String addressId) {
        sharedPreferences.edit().putString(KEY_CURRENT_ADDRESS_ID, addressId).apply();
    }

    public String getLanguage() {
        return sharedPreferences.getString(KEY_SELECTED_LANGUAGE, "");
    }

    public void setLanguage(String selectedLanguage) {
        sharedPreferences.edit().putString(KEY_SELECTED_LANGUAGE, selectedLanguage).apply();
    }

    /**
     * Keeps the whole model, copies its items and overwrites totalPrice with its parsed total
     * string, which must be a valid double. The cart map and itemCount are left unchanged.
     */
    public void setCartInfo(CartInfoModel cartInfo) {
        this.cartInfoModel = cartInfo;
        setCartItems(cartInfo.getCartItems());
        setCartTotal(Double.parseDouble(cartInfo.getTotal()));
    }

    public CartInfoModel getCartInfoModel() {
        return cartInfoModel;
    }
}

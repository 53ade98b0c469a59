/*
 * Puts a local store and a remote API behind one data-source interface, so screens ask this object
 * for accounts, catalog, cart, addresses, checkout and orders. Almost every remote call reads the
 * current session id from the local source and passes it along. Failures go through a shared
 * logging helper before the error reaches subscribers. When a login-type response succeeds, the
 * name, session and login flag are written back to the local source, so later calls carry the new
 * session. Cart contents stay local until sendCart posts them; cart, shipping and promo responses
 * then refresh the fee, discount, address and payment fields held in memory here.
 */
package com.pelvanix.app.data.source;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.AddToCartResponse;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.AdsResponse;
import com.pelvanix.app.data.model.Cart;
import com.pelvanix.app.data.model.CartInfoModel;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.model.CityModel;
import com.pelvanix.app.data.model.DeliveryTimes;
import com.pelvanix.app.data.model.FeesModel;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.HomeModel;
import com.pelvanix.app.data.model.OrderCountResponse;
import com.pelvanix.app.data.model.OrderHistoryDetailResponse;
import com.pelvanix.app.data.model.OrderHistoryResponse;
import com.pelvanix.app.data.model.OrderResponse;
import com.pelvanix.app.data.model.PaymentMethod;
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
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * One shared instance is normally reached through create or getInstance. The fee, discount,
 * payment, delivery and store-name fields live only in this object, so in a new process they start
 * at zero or null until a cart, home or store call fills them.
 */
public class PelvanixRepository implements PelvanixDataSource {

    private static final String TAG = "PelvanixRepository";
    private PelvanixLocalDataSource localDataSource;
    private PelvanixRemoteDataSource remoteDataSource;
    /**
     * Set from a sendCart response with code 0 or by setDeliveryAddress; stays null until one of
     * them runs.
     */
    private AddressModel deliveryAddress;
    private DeliveryTimes deliveryTime;
    /**
     * Holds the object that getInstance hands out. It is public, so other code can also read or
     * replace it directly.
     */
    public static PelvanixRepository INSTANCE;
    /**
     * Filled by loadStoreInfo; while it is null, getStoreName falls back to the saved store.
     */
    private String storeName;
    /**
     * Filled by loadStoreInfo; while it is null, getStoreCode falls back to the saved store.
     */
    private String storeCode;
    private String offersImgUrl;
    /**
     * Replaced on every home response and by setOffersCatId.
     */
    private String offersCatId;
    /**
     * Parsed from the last getCartInfo or sendCart response; setShippingAddress and sendPromoCode
     * leave it as it was.
     */
    private double operationFee;
    /**
     * Holds the value from whichever of getCartInfo, sendCart, setShippingAddress or sendPromoCode
     * answered last.
     */
    private double deliveryFee;
    /**
     * Same sources as deliveryFee, plus setDiscount.
     */
    private double discount;
    /**
     * Replaced by each getCartInfo or sendCart response.
     */
    private List<PaymentMethod> paymentMethods;

    public PelvanixRepository(PelvanixLocalDataSource localDataSource, PelvanixRemoteDataSource
            remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Only the first call builds the repository. Later calls return that same object and ignore
     * their arguments, so data sources passed in later have no effect.
     */
    public static PelvanixRepository getInstance(PelvanixLocalDataSource localDataSource, PelvanixRemoteDataSource remoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new PelvanixRepository(localDataSource, remoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public Observable<AccountResponse> login(String mobile, String password) {
        // doOnNext runs before downstream subscribers get the response. So by the time the caller
        // sees code 0, the name, session id, login flag, creation date and mobile number are
        // already stored. Any other code passes through with no local change.
        return remoteDataSource.login(mobile, password).doOnNext((response) -> {
            if (response.getCode() == 0) {
                localDataSource.setFullName(response.getModel().getName());
                localDataSource.setSessionId(response.getModel().getSession());
                localDataSource.setIsLoggedIn(true);
                localDataSource.setCreatedAt(response.getModel().getAccountDetails().getCreatedAt());
                setMobileNumber(response.getModel().getAccountDetails().getMobile());

                // The chat client identifies the user by mobile number and gets the session id and
                // entity id as custom attributes, so its record follows the same account as the
                // local session.
                Registration registration = Registration.create().withUserId(response.getModel().getAccountDetails().getMobile());
                Intercom.client().registerIdentifiedUser(registration);
                UserAttributes userAttributes = new UserAttributes.Builder()
                        .withCustomAttribute("SID", response.getModel().getSession())
                        .withCustomAttribute("user_id", response.getModel().getAccountDetails().getEntityId())
                        .build();
                Intercom.client().updateUser(userAttributes);
            }
        }).doOnError(error -> reportNetworkError("login", error));
    }

    @Override
    public Observable<AccountResponse> register(Register info) {
        // Same storage and chat identity steps as login, plus resetting the verified flag to false
        // for the newly created account.
        return remoteDataSource.register(info).doOnNext((response) -> {
            if (response.getCode() == 0) {
                localDataSource.setFullName(response.getModel().getName());
                localDataSource.setSessionId(response.getModel().getSession());
                localDataSource.setIsLoggedIn(true);
                localDataSource.setCreatedAt(response.getModel().getAccountDetails().getCreatedAt());
                setMobileNumber(response.getModel().getAccountDetails().getMobile());
                setVerified(false);

                Registration registration = Registration.create().withUserId(response.getModel().getAccountDetails().getMobile());
                Intercom.client().registerIdentifiedUser(registration);
                UserAttributes userAttributes = new UserAttributes.Builder()
                        .withCustomAttribute("SID", response.getModel().getSession())
                        .withCustomAttribute("user_id", response.getModel().getAccountDetails().getEntityId())
                        .build();
                Intercom.client().updateUser(userAttributes);
            }
        }).doOnError(error -> reportNetworkError("register", error));
    }

    @Override
    public Observable<AccountResponse> updateAccount(Register info) {
        // Only the name and login flag are refreshed; the stored session id, creation date and
        // mobile number stay as they were.
        return remoteDataSource.updateAccount(info).doOnNext((response) -> {
            if (response.getCode() == 0) {
                localDataSource.setFullName(response.getModel().getName());
                localDataSource.setIsLoggedIn(true);
            }
        }).doOnError(error -> reportNetworkError("updateAccount", error));
    }

    @Override
    public Observable<GenericResponse> updatePassword(String oldPassword, String newPassword) {
        return remoteDataSource.updatePassword(oldPassword, newPassword)
                .doOnError(error -> reportNetworkError("updatePassword", error));
    }

    @Override
    public Observable<List<CategoryModel>> categories(@Nullable String storeCode) {

        // concat subscribes to the server source only after the cached one completes, and first
        // stops at the first non-empty list. So a non-empty cache means the server is never asked.
        // When both lists are empty or null, first ends with a NoSuchElementException error. The
        // storeCode argument is not used.
        Observable<List<CategoryModel>> remote = getAndSaveCategories();
        // Emits the cached categories first, then the ones loaded from the server.
        return Observable.concat(localDataSource.categories(localDataSource.getSessionId()), remote).
                filter(categoryModels -> categoryModels != null && categoryModels.size() > 0)
                .first(); // Takes the first non-empty list.
    }

    @Override
    public Observable<CategoryModel> getCategoryById(String categoryId, @Nullable String storeCode) {
        // Only the category id and session id go to the server; storeCode is not forwarded.
        return remoteDataSource.getCategoryById(categoryId, localDataSource.getSessionId()).doOnError(error -> reportNetworkError("getCategoryById", error));
    }

    /**
     * Each list the server returns overwrites the cached category list, which later categories
     * calls read first.
     */
    private Observable<List<CategoryModel>> getAndSaveCategories() {
        return remoteDataSource.categories(localDataSource.getSessionId()).doOnNext((categoryModels) -> {
            localDataSource.setCategoryModelList(categoryModels);
        }).doOnError(error -> reportNetworkError("getAndSaveCategories", error));
    }

    /**
     * Reads the cache only, with no server call and without the non-empty filter that categories
     * applies.
     */
    public Observable<List<CategoryModel>> getCachedCategories() {
        return localDataSource.categories(localDataSource.getSessionId());
    }

    @Override
    public Observable<List<ProductModel>> products(String categoryId, String page, String pageSize, String order, String dir, @Nullable String storeCode) {
        // The order and dir arguments are not forwarded: the request always asks for entity_id in
        // descending order, with page and pageSize passed as given.
        return (remoteDataSource.products(categoryId, page, pageSize, "entity_id", "desc", localDataSource
                .getSessionId()))
                .doOnError(error -> reportNetworkError("products", error));
    }

    @Override
    public Observable<AccountResponse> getAccountInfo(@Nullable String storeCode) {
        // Works like login, with two differences. The mobile number is read from the model itself,
        // while the chat identity still uses the one in the account details. The stored session id
        // is replaced with whatever the server returns.
        return remoteDataSource.getAccountInfo(localDataSource.getSessionId()).doOnNext((response) -> {
            if (response.getCode() == 0) {
                localDataSource.setFullName(response.getModel().getName());
                localDataSource.setSessionId(response.getModel().getSession());
                localDataSource.setIsLoggedIn(true);
                localDataSource.setCreatedAt(response.getModel().getAccountDetails().getCreatedAt());
                setMobileNumber(response.getModel().getMobile());

                Registration registration = Registration.create().withUserId(response.getModel().getAccountDetails().getMobile());
                Intercom.client().registerIdentifiedUser(registration);
                UserAttributes userAttributes = new UserAttributes.Builder()
                        .withCustomAttribute("SID", response.getModel().getSession())
                        .withCustomAttribute("user_id", response.getModel().getAccountDetails().getEntityId())
                        .build();
                Intercom.client().updateUser(userAttributes);
            }
        }).doOnError(error -> reportNetworkError("getAccountInfo", error));
    }

    @Override
    public Observable<ProductDetailResponse> productDetail(String id, @Nullable String storeCode) {
        return remoteDataSource.productDetail(id, localDataSource.getSessionId()).doOnError(error -> reportNetworkError("productDetail", error));
    }

    @Override
    public Observable<List<ProductModel>> searchForProduct(String query, String page, String pageSize, @Nullable String storeCode) {
        return remoteDataSource.searchForProduct(query, page, pageSize, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("searchForProduct", error));
    }

    @Override
    public Observable<AccountResponse> submitAddress(Address address, @Nullable String storeCode) {
        return remoteDataSource.submitAddress(address, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("submitAddress", error));
    }

    @Override
    public Observable<AccountResponse> updateAddress(Address address, @Nullable String storeCode) {
        return remoteDataSource.updateAddress(address, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("updateAddress", error));
    }

    @Override
    public Observable<List<RegionModel>> regions(@Nullable String storeCode) {
        return remoteDataSource.regions(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("regions", error));
    }

    @Override
    public Observable<StoresResponse> stores(String regionId, double lat, double lon) {
        // The regionId argument is not sent; stores are looked up by session, latitude and
        // longitude only.
        return remoteDataSource.stores(localDataSource.getSessionId(), lat, lon)
                .doOnError(error -> reportNetworkError("stores", error));
    }

    @Override
    public Observable<List<CityModel>> regionsWithStores(@Nullable String storeCode) {
        return remoteDataSource.regionsWithStores(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("regionWithStores", error));
    }

    @Override
    public Observable<AccountResponse> setStore(String storeId, String language, @Nullable String storeCode) {
        return remoteDataSource.setStore(storeId, language, localDataSource.getSessionId()).doOnError(error -> reportNetworkError("setStore", error));
    }

    @Override
    public Observable<StoreInfo> loadStoreInfo(@Nullable String storeCode) {
        // Keeps the store name and code in memory, where getStoreName and getStoreCode prefer them
        // over the saved store.
        return remoteDataSource.loadStoreInfo(localDataSource.getSessionId()).doOnNext((storeInfo) -> {
            setStoreName(storeInfo.getStoreName());
            setStoreCode(storeInfo.getStoreCode());
        }).doOnError(error -> reportNetworkError("loadStoreInfo", error));
    }

    @Override
    public Observable<List<ProductModel>> loadOrder(@Nullable String storeCode) {
        // Answered from the local source only, with no server call and no error reporting.
        return localDataSource.loadOrder(localDataSource.getSessionId());
    }

    @Override
    public Observable<List<AddressModel>> getAddressList(@Nullable String storeCode) {
        return remoteDataSource.getAddressList(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("getAddressList", error));
    }

    @Override
    public Observable<GenericResponse> deleteAddress(String addressId, @Nullable String storeCode) {
        return remoteDataSource.deleteAddress(addressId, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("deleteAddress", error));
    }

    /**
     * Sends the same request as the overload above, which ignores its storeCode.
     */
    @Override
    public Observable<GenericResponse> deleteAddress(String addressId) {
        return remoteDataSource.deleteAddress(addressId, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("deleteAddress", error));
    }

    @Override
    public Observable<AddressModel> getAddress(String addressId, @Nullable String storeCode) {
        return remoteDataSource.getAddress(addressId, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("getAddress", error));
    }

    @Override
    public Observable<QuantityModel> getCartQty(@Nullable String storeCode) {
        return remoteDataSource.getCartQty(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("getCartQty", error));
    }

    @Override
    public Observable<CartInfoModel> getCartInfo(@Nullable String storeCode) {
        // Every emitted cart info overwrites all three fees and the payment methods, with no check
        // of a response code. For example, an operation fee of "2.50" becomes 2.5. A fee string
        // that is null or not a number makes parseDouble throw; Rx turns that into an error, which
        // the doOnError below then reports.
        return remoteDataSource.getCartInfo(localDataSource.getSessionId())
                .doOnNext(cartInfo -> {
                    operationFee = Double.parseDouble(cartInfo.getOperationFee());
                    deliveryFee = Double.parseDouble(cartInfo.getDeliveryFee());
                    discount = Double.parseDouble(cartInfo.getDiscount());
                    paymentMethods = cartInfo.getPaymentMethods();
                })
                .doOnError(error -> reportNetworkError("getCartInfo", error));
    }

    @Override
    public Observable<CartInfoModel> updateCartItem(String itemId, String quantity, @Nullable String storeCode) {
        // Unlike getCartInfo, the cart info returned here does not refresh the in-memory fee,
        // discount or payment fields.
        return remoteDataSource.updateCartItem(itemId, quantity, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("updateCartItem", error));
    }

    @Override
    public Observable<CartInfoModel> removeCartItem(String itemId, @Nullable String storeCode) {
        // As with updateCartItem, the returned cart info leaves the in-memory fees untouched.
        return remoteDataSource.removeCartItem(itemId, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("removeCartItem", error));
    }

    @Override
    public Observable<GenericResponse> setLanguage(String code, @Nullable String storeCode) {
        return remoteDataSource.setLanguage(code, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("setLanguage", error));
    }

    @Override
    public Observable<HomeModel> home(@Nullable String storeCode) {
        return remoteDataSource.home(localDataSource.getSessionId())
                .doOnNext(homeModel -> {
                    // This only ever sets the login flag to true, never clears it, so a home
                    // response without account info leaves the earlier state in place.
                    if (homeModel.getAccountInfo().getModel() != null && homeModel.getAccountInfo().getCode() == 0) {
                        localDataSource.setIsLoggedIn(true);
                        localDataSource.setFullName(homeModel.getAccountInfo().getModel().getName());
                    }
                    // The offers category id and the cached category list are both replaced on
                    // every home response, so a later categories call can be answered from this
                    // cache.
                    offersCatId = homeModel.getOffersMainCategory().getCategoryId();
                    localDataSource.setCategoryModelList(homeModel.getCategories());
                })
                .doOnError(error -> reportNetworkError("home", error));
    }

    @Override
    public Observable<List<ShippingModel>> loadShippingMethods(@Nullable String storeCode) {
        return remoteDataSource.loadShippingMethods(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("loadShippingMethods", error));
    }

    @Override
    public Observable<ShippingResponse> setShippingAddress(String shippingAddressId, @Nullable String storeCode) {
        // doOnError sits before doOnNext in this chain. An exception thrown while parsing the fees
        // therefore reaches subscribers without passing through reportNetworkError.
        return remoteDataSource.setShippingAddress(shippingAddressId, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("setShippingAddress", error))
                .doOnNext(shippingResponse -> {
                    FeesModel fees = shippingResponse.getFeesModel();
                    // A response without fees leaves the previous cart info, delivery fee and
                    // discount unchanged. The operation fee is never touched by this call.
                    if (fees != null) {
                        deliveryFee = Double.parseDouble(fees.getDeliveryFee());
                        discount = Double.parseDouble(fees.getDiscount());
                        localDataSource.setCartInfo(fees);
                    }
                });
    }


    @Override
    public Observable<GenericResponse> setShippingMethod(String shippingMethod, String deliveryTimeId, @Nullable String storeCode) {
        return remoteDataSource.setShippingMethod(shippingMethod, deliveryTimeId, localDataSource.getSessionId()).doOnError(error -> reportNetworkError("setShippingMethod", error));
    }

    @Override
    public Observable<GenericResponse> setPaymentMethod(String paymentMethod, @Nullable String storeCode) {
        return remoteDataSource.setPaymentMethod(paymentMethod, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("setPaymentMethod", error));
    }

    @Override
    public Observable<OrderResponse> order(@Nullable String storeCode, String loyaltyId, String contributionId) {
        // Places the order for the session's server-side cart; loyaltyId and contributionId are
        // passed on as given.
        return remoteDataSource.order(localDataSource.getSessionId(), loyaltyId, contributionId)
                .doOnError(error -> reportNetworkError("order", error));
    }

    @Override
    public Observable<OrderHistoryResponse> orderHistory(String numberOfOrders, boolean missing) {
        // numberOfOrders is not forwarded; only the session and the missing flag are sent.
        return remoteDataSource.orderHistory(localDataSource.getSessionId(), missing)
                .doOnError(error -> reportNetworkError("orderHistory", error));
    }

    @Override
    public Observable<GenericResponse> logout(@Nullable String storeCode) {
        // The request carries the session that a successful reply then clears.
        return remoteDataSource.logout(localDataSource.getSessionId())
                .doOnNext((response) -> {
                    if (response.getCode() == 0) {
                        // On code 0 the login flag, session, last region, temporary address and
                        // current address id are all cleared, and the chat client logs out. The
                        // saved store and the in-memory fees are left as they were.
                        localDataSource.setIsLoggedIn(false);
                        localDataSource.setSessionId("");
                        setLastSelectedRegion(null);
                        setTempAddress(null);
                        setCurrentAddressId("");
                        Intercom.client().logout();
                    }
                })
                .doOnError(error -> reportNetworkError("logout", error));
    }

    @Override
    public Observable<OrderHistoryDetailResponse> getOrderHistoryDetail(String orderId, String storeCode) {
        return remoteDataSource.getOrderHistoryDetail(orderId, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("getOrderHistoryDetail", error));
    }

    @Override
    public Observable<OrderCountResponse> getOrderCount(String storeCode) {
        return remoteDataSource.getOrderCount(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("getOrderCount", error));
    }

    @Override
    public Observable<AccountResponse> activateAccount(String mobile, String activationCode) {
        // Unlike login, a successful activation does not touch the mobile number, the verified
        // flag or the chat identity.
        return remoteDataSource.activateAccount(mobile, activationCode)
                .doOnNext((response) -> {
                    if (response.getCode() == 0) {
                        localDataSource.setFullName(response.getModel().getName());
                        localDataSource.setSessionId(response.getModel().getSession());
                        localDataSource.setIsLoggedIn(true);
                        localDataSource.setCreatedAt(response.getModel().getAccountDetails().getCreatedAt());
                    }
                })
                .doOnError(error -> reportNetworkError("activateAccount", error));
    }

    @Override
    public Observable<GenericResponse> resendActivateAccount(String mobile) {
        // Sends no session id; the mobile number alone identifies the account.
        return remoteDataSource.resendActivateAccount(mobile)
                .doOnError(error -> reportNetworkError("resendActivationCode", error));
    }

    @Override
    public Observable<PromoCodeResponse> sendPromoCode(String code, String cartId) {
        // The cartId argument is not sent; the session id identifies the cart. As in
        // setShippingAddress, doOnError comes first, so a parse error in the doOnNext below is not
        // passed to reportNetworkError.
        return remoteDataSource.sendPromoCode(code, localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("sendPromoCode", error))
                .doOnNext(response -> {
                    // A promo code updates the cart info, the delivery fee and the discount, and
                    // only on code 0. The operation fee keeps the value from the last cart response.
                    if (response.getCode() == 0) {
                        deliveryFee = Double.parseDouble(response.getModel().getDeliveryFee());
                        discount = Double.parseDouble(response.getModel().getDiscount());
                        localDataSource.setCartInfo(response.getModel());
                    }
                });
    }

    @Override
    public boolean addToCart(ProductModel product) {
        // Cart edits stay in the local source; nothing reaches the server until sendCart posts the
        // whole cart.
        return localDataSource.addToCart(product);
    }

    @Override
    public boolean removeFromCart(ProductModel product) {
        return localDataSource.removeFromCart(product);
    }

    @Override
    public boolean deleteFromCart(ProductModel product) {
        return localDataSource.deleteFromCart(product);
    }

    @Override
    public void invalidateCart() {
        localDataSource.invalidateCart();
    }

    @Override
    public int getItemCount() {
        return localDataSource.getItemCount();
    }

    @Override
    public int getCartItemCount(String productId) {
        return localDataSource.getCartItemCount(productId);
    }

    @Override
    public double getTotalPrice() {
        return localDataSource.getTotalPrice();
    }

    @Override
    public String getFullName() {
        return localDataSource.getFullName();
    }

    @Override
    public void saveStore(StoresItem store) {
        localDataSource.saveStore(store);
    }

    @Override
    public StoresItem getSavedStore() {
        return localDataSource.getSavedStore();
    }

    @Override
    public void setLastSavedStore() {
        localDataSource.setLastSavedStore();
    }

    @Override
    public boolean isLoggedIn() {
        return localDataSource.isLoggedIn();
    }

    /**
     * Posts the local cart, as the map the local source builds, together with the current address
     * id. The reply then refreshes the in-memory checkout state.
     */
    public Observable<AddToCartResponse> sendCart() {
        return getAndSaveCart(localDataSource.getCartOutPutMap());
    }

    /**
     * Authenticates with the token passed in rather than the stored session id.
     */
    public Observable<GenericResponse> sendMissingItems(Map<String, String> items, String token, String orderId) {
        return remoteDataSource.sendMissingItems(items, token, orderId)
                .doOnError(error -> reportNetworkError("sendMissingItems", error));
    }

    private Observable<AddToCartResponse> getAndSaveCart(Map<String, String> items) {
        return remoteDataSource.sendCart(items, getCurrentAddressId(), localDataSource.getSessionId())
                .doOnNext((addToCartResponse) -> {
                    // The cart info is saved for every response, even one with a nonzero code,
                    // before any field is parsed.
                    localDataSource.setCartInfo(addToCartResponse.getAddToCartModel());
                    // Get the address from the server if it's existent
                    if (addToCartResponse.getCode() == 0) {
                        // Address and delivery times are replaced only on code 0. A failed send
                        // keeps the ones from the last success or from the setters.
                        deliveryAddress = addToCartResponse.getAddToCartModel().getAddressModel();
                        deliveryTime = addToCartResponse.getAddToCartModel().getDeliveryTimes();
                    }
                    // Operation fee, discount and payment methods are taken from every response,
                    // whatever its code. A missing or non-numeric fee string makes parseDouble
                    // throw, which ends the stream with an error.
                    operationFee = Double.parseDouble(addToCartResponse.getAddToCartModel().getOperationFee());
                    discount = Double.parseDouble(addToCartResponse.getAddToCartModel().getDiscount());
                    paymentMethods = addToCartResponse.getAddToCartModel().getPaymentMethods();
                    // The delivery fee counts only when the cart has items. With an empty item
                    // list and a server fee of "10", deliveryFee becomes 0; with one item and "10"
                    // it becomes 10.0.
                    if (addToCartResponse.getAddToCartModel().getCartItems().size() > 0) {
                        deliveryFee = Double.parseDouble(addToCartResponse.getAddToCartModel().getDeliveryFee());
                    } else {
                        deliveryFee = 0;
                    }
                })
                .doOnError(error -> reportNetworkError("getAndSaveCart", error));
    }

    @Override
    public Observable<AdsResponse> getAds(String storeCode) {
        return remoteDataSource.getAds(localDataSource.getSessionId())
                .doOnError(error -> reportNetworkError("getAds", error));
    }

    public Observable<List<CartItem>> getCartItems() {
        return localDataSource.getCartItems();
    }

    public Cart getCart() {
        return localDataSource.getCart();
    }

    public AddressModel getDeliveryAddress() {
        return deliveryAddress;
    }

    public DeliveryTimes getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryAddress(AddressModel deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryTimes(DeliveryTimes deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getSessionId() {
        return localDataSource.getSessionId();
    }

    public String getCreatedAt() {
        return localDataSource.getCreatedAt();
    }

    /**
     * The name from loadStoreInfo wins; until that call has run, the saved store's name is used.
     */
    public String getStoreName() {
        return storeName != null ? storeName : localDataSource.getSavedStore().getStoreName();
    }

    /**
     * Always read from the saved store; no in-memory value overrides it.
     */
    public boolean getStoreLoyalty() {
        return localDataSource.getSavedStore().isLoyaltyCardID();
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The code from loadStoreInfo wins; until that call has run, the saved store's code is used.
     */
    public String getStoreCode() {
        return storeCode != null ? storeCode : localDataSource.getSavedStore().getStoreCode();
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getMobileNumber() {
        return localDataSource.getMobileNumber();
    }

    /**
     * Written to the local source rather than kept in a field here; login, register and
     * getAccountInfo call it on success.
     */
    public void setMobileNumber(String mobileNumber) {
        this.localDataSource.setMobileNumber(mobileNumber);
    }

    public String getOffersImgUrl() {
        return offersImgUrl;
    }

    public void setOffersImgUrl(String offersImgUrl) {
        this.offersImgUrl = offersImgUrl;
    }

    public void cacheCart() {
        localDataSource.cacheCart();
    }

    public void retrieveCartFromCache() {
        localDataSource.retrieveCartFromCache();
    }

    public String getOffersCatId() {
        return offersCatId;
    }

    public void setOffersCatId(String offersCatId) {
        this.offersCatId = offersCatId;
    }

    /**
     * Zero in a new process until getCartInfo or sendCart has answered.
     */
    public double getOperationFee() {
        return operationFee;
    }

    /**
     * Zero after a sendCart whose cart has no items, and zero in a new process until a fee-bearing
     * response arrives.
     */
    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setStoreSelectedManually(boolean storeSelectedManually) {
        localDataSource.setStoreSelectedManually(storeSelectedManually);
    }

    public boolean isStoreSelectedManually() {
        return localDataSource.isStoreSelectedManually();
    }

    public void setSelectedRegion(RegionModel selectedRegion) {
        localDataSource.setSelectedRegion(selectedRegion);
    }

    public RegionModel getSelectedRegion() {
        return localDataSource.getSelectedRegion();
    }

    public boolean isStoreActive() {
        return localDataSource.isStoreActive();
    }

    public void setStoreActive(boolean storeActive) {
        localDataSource.setStoreActive(storeActive);
    }

    public boolean isVerified() {
        return localDataSource.isVerified();
    }

    public void setVerified(boolean verified) {
        localDataSource.setVerified(verified);
    }

    /**
     * Null until getCartInfo or sendCart has answered.
     */
    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setLastSelectedRegion(SelectedRegion selectedRegion) {
        localDataSource.setLastSelectedRegion(selectedRegion);
    }

    public SelectedRegion getLastSelectedRegion() {
        return localDataSource.getLastSelectedRegion();
    }

    public Address getTempAddress() {
        return localDataSource.getTempAddress();
    }

    public void setTempAddress(Address tempAddress) {
        localDataSource.setTempAddress(tempAddress);
    }

    /**
     * Gets the local source for the context and the remote singleton, then goes through
     * getInstance, so only the first call's sources are ever used.
     */
    public static PelvanixRepository create(Context context) {
        PelvanixLocalDataSource localDataSource = PelvanixLocalDataSource.getInstance(context);
        PelvanixRemoteDataSource remoteDataSource = PelvanixRemoteDataSource.getInstance();
        return PelvanixRepository.getInstance(localDataSource, remoteDataSource);
    }

    public void setStoreColor(String storeColor) {
        localDataSource.setStoreColor(storeColor);
    }

    public String getStoreColor() {
        return localDataSource.getStoreColor();
    }

    public String getStoreBnr() {
        return localDataSource.getStoreColor();
    }

    public void setMinValue(double minValue) {
        localDataSource.setMinValue(minValue);
    }

    public double getMinValue() {
        return localDataSource.getMinValue();
    }

    /**
     * Writes the tag and error text to the Crashlytics log, records the throwable as a non-fatal
     * exception and prints it to logcat. It only observes, so the error still continues to the
     * subscriber.
     */
    private void reportNetworkError(String methodTag, Throwable error) {
        Crashlytics.log(1, methodTag, error.toString());
        Crashlytics.logException(error);
        Log.e("Network Error - ", error.toString());
    }

    /**
     * Sent with every sendCart call; logout resets it to the empty string.
     */
    public String getCurrentAddressId() {
        return localDataSource.getCurrentAddressId();
    }

    public void setCurrentAddressId(String currentAddressId) {
        localDataSource.setCurrentAddressId(currentAddressId);
    }

    public String getLanguage() {
        return localDataSource.getLanguage();
    }

    public void setLanguage(String language) {
        localDataSource.setLanguage(language);
    }

    /**
     * Value from the last cart, shipping or promo response, unless setDiscount has replaced it
     * since.
     */
    public double getDiscount() {
        return discount;
    }

    /**
     * The next cart, shipping or promo response that carries a discount overwrites this value
     * again.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Returned by the local source. The calls here that write cart info there are sendCart,
     * setShippingAddress and sendPromoCode.
     */
    public CartInfoModel getCartInfoModel(){
        return localDataSource.getCartInfoModel();
    }

}

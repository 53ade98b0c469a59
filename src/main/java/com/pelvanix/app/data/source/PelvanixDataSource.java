/*
 * Declares the data layer the app talks to, covering store choice, catalog and search, cart,
 * account and login, addresses, shipping, payment, promo codes and order history. Methods that
 * return rx Observable deliver their results through RxJava when subscribed. Methods that return
 * plain values, such as cart counts, total price, saved store, login state and full name, answer
 * synchronously. Most remote calls take the store code or language code as an argument rather than
 * reading it from the data source.
 */
package com.pelvanix.app.data.source;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.AdsResponse;
import com.pelvanix.app.data.model.CartInfoModel;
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
import com.pelvanix.app.data.model.ShippingModel;
import com.pelvanix.app.data.model.ShippingResponse;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.model.StoresItem;
import com.pelvanix.app.data.model.StoresResponse;

import java.util.List;

import rx.Observable;

public interface PelvanixDataSource {

    /**
     * Yields the products of the given order as a list.
     */
    Observable<List<ProductModel>> loadOrder(String orderID);

    /**
     * getItemCount counts every unit in the cart, unlike getCartItemCount(productId), which counts
     * the units of one product.
     */
    int getItemCount();

    double getTotalPrice();

    void saveStore(StoresItem store);

    /**
     * Takes the token explicitly, as getAccountInfo does, while the other account calls take none.
     */
    Observable<ShippingResponse> setShippingAddress(String addressId, String token);

    Observable<StoresResponse> stores(String searchTerm, double latitude, double longitude);

    Observable<AdsResponse> getAds(String lang);

    /**
     * The loyalty and contribution ids travel as strings next to the order id.
     */
    Observable<OrderResponse> order(String orderId, String loyaltyId, String contributionId);

    Observable<List<CategoryModel>> categories(String lang);

    Observable<HomeModel> home(String lang);

    Observable<AccountResponse> activateAccount(String mobile, String activationCode);

    Observable<ProductDetailResponse> productDetail(String productId, String storeId);

    StoresItem getSavedStore();

    void invalidateCart();

    boolean isLoggedIn();

    String getFullName();

    Observable<List<ShippingModel>> loadShippingMethods(String storeCode);

    Observable<AccountResponse> setStore(String code, String language, String currency);

    Observable<OrderHistoryResponse> orderHistory(String storeId, boolean missing);

    /**
     * deleteFromCart and removeFromCart share the same signature, so how they differ is defined
     * only by the implementation.
     */
    boolean deleteFromCart(ProductModel product);

    Observable<OrderHistoryDetailResponse> getOrderHistoryDetail(String orderId, String storeCode);

    /**
     * The quantity is passed as a String, not a number, and the updated cart comes back as
     * CartInfoModel.
     */
    Observable<CartInfoModel> updateCartItem(String itemId, String quantity, String languageCode);

    Observable<CartInfoModel> getCartInfo(String storeCode);

    boolean removeFromCart(ProductModel product);

    Observable<List<AddressModel>> getAddressList(String languageCode);

    /**
     * Overloaded with the two-argument form below, which also carries a language code.
     */
    Observable<GenericResponse> deleteAddress(String addressId);

    Observable<GenericResponse> resendActivateAccount(String mobile);

    Observable<GenericResponse> deleteAddress(String addressId, String languageCode);

    Observable<GenericResponse> setShippingMethod(String code, String deliveryTimeId, String storeId);

    Observable<AccountResponse> updateAddress(Address address, String languageCode);

    Observable<AccountResponse> register(Register register);

    Observable<AddressModel> getAddress(String addressId, String languageCode);

    Observable<PromoCodeResponse> sendPromoCode(String code, String storeId);

    Observable<List<RegionModel>> regions(String lang);

    Observable<GenericResponse> setPaymentMethod(String code, String languageCode);

    Observable<OrderCountResponse> getOrderCount(String storeId);

    Observable<AccountResponse> updateAccount(Register data);

    Observable<AccountResponse> login(String email, String password);

    Observable<CartInfoModel> removeCartItem(String itemId, String languageCode);

    Observable<CategoryModel> getCategoryById(String categoryId, String lang);

    Observable<GenericResponse> logout(String storeId);

    Observable<GenericResponse> updatePassword(String currPassword, String newPassword);

    /**
     * Returns CityModel entries, while regions returns RegionModel.
     */
    Observable<List<CityModel>> regionsWithStores(String languageCode);

    /**
     * An asynchronous cart quantity for a store, alongside the synchronous getItemCount.
     */
    Observable<QuantityModel> getCartQty(String storeId);

    Observable<AccountResponse> getAccountInfo(String token);

    Observable<GenericResponse> setLanguage(String lang, String storeId);

    Observable<StoreInfo> loadStoreInfo(String storeCode);

    int getCartItemCount(String productId);

    boolean addToCart(ProductModel product);

    /**
     * Takes no argument; the interface leaves which store it uses to the implementation.
     */
    void setLastSavedStore();

    Observable<AccountResponse> submitAddress(Address address, String languageCode);

    /**
     * Page and page size are passed as strings.
     */
    Observable<List<ProductModel>> searchForProduct(String searchTerm, String page, String pageSize, String storeCode);
    /**
     * Adds a category, a sort field and a direction to the paging and store arguments that search
     * uses.
     */
    Observable<List<ProductModel>> products(String categoryId, String page, String pageSize, String order, String dir, String storeCode);
}

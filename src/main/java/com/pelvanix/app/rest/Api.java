/*
 * Declares the client's HTTP endpoints for a Retrofit service, covering account, app info,
 * catalog, cart, address, checkout, stores and orders. Each method returns an RxJava 1 Observable
 * of a response model, and the request is built from the annotations only when that Observable is
 * subscribed. Most calls carry the session as an SID query parameter, while POST methods marked
 * FormUrlEncoded put their other arguments in the form body. Paths that begin with a slash replace
 * the path of the base URL, and the others are resolved relative to it, so the two kinds reach the
 * same URL only when the base URL has no path.
 */
package com.pelvanix.app.rest;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.AddToCartResponse;
import com.pelvanix.app.data.model.AddressListResponse;
import com.pelvanix.app.data.model.AddressResponse;
import com.pelvanix.app.data.model.AdsResponse;
import com.pelvanix.app.data.model.CartInfoRespnose;
import com.pelvanix.app.data.model.CategoriesResponse;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.HomeResponse;
import com.pelvanix.app.data.model.OrderCountResponse;
import com.pelvanix.app.data.model.OrderHistoryDetailResponse;
import com.pelvanix.app.data.model.OrderHistoryResponse;
import com.pelvanix.app.data.model.OrderResponse;
import com.pelvanix.app.data.model.Product;
import com.pelvanix.app.data.model.ProductDetailResponse;
import com.pelvanix.app.data.model.PromoCodeResponse;
import com.pelvanix.app.data.model.QuantityResponse;
import com.pelvanix.app.data.model.RegionResponse;
import com.pelvanix.app.data.model.ShippingMethodResponse;
import com.pelvanix.app.data.model.ShippingResponse;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.model.StoresResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit turns each argument into text, so a boolean goes out as true or false:
 * getOrderHistory(sid, true) sends missing=true. A Query or Field whose argument is null is left
 * out. A FormUrlEncoded method needs at least one Field or FieldMap parameter, or Retrofit rejects
 * it when the method is first used.
 */
public interface Api {


    // Account

    @FormUrlEncoded
    @POST("mobileapi/customer/login")
    Observable<AccountResponse> login(@Field("username") String username, @Field("password") String password);

    /**
     * Register sends lat and lon as doubles. Retrofit leaves a null String argument out of the
     * form body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("mobileapi/customer/register")
    Observable<AccountResponse> register(@Field("email") String email,
                                         @Field("full_name") String name,
                                         @Field("mobile") String mobile,
                                         @Field("lat") double lat,
                                         @Field("lon") double lon,
                                         @Field("gender") int gender,
                                         @Field("password") String password,
                                         @Field("stakeholder") String stakeholder);

    /**
     * Sends the same eight form fields as register, under the same keys and in the same order, and
     * like register it passes no SID; only the path differs.
     */
    @FormUrlEncoded
    @POST("mobileapi/customer/updateAccount")
    Observable<AccountResponse> updateAccount(@Field("email") String email,
                                              @Field("full_name") String name,
                                              @Field("mobile") String mobile,
                                              @Field("lat") double lat,
                                              @Field("lon") double lon,
                                              @Field("gender") int gender,
                                              @Field("password") String password,
                                              @Field("stakeholder") String stakeholder);

    /**
     * The session status lookup takes only the SID, sent in the query string.
     */
    @GET("mobileapi/customer/status")
    Observable<AccountResponse> getAccountInfo(@Query("SID") String sid);
    /**
     * Activation is a GET, so the phone number and the code both travel in the URL query, for
     * example code=1234 next to phone_number.
     */
    @GET("/mobileapi/customer/activation")
    Observable<AccountResponse> activateAccount(@Query("phone_number") String phoneNumber, @Query("code") String code);

    /**
     * Takes only the phone number and no SID, and answers with a GenericResponse rather than
     * account data.
     */
    @GET("/mobileapi/customer/resendactivation")
    Observable<GenericResponse> resendActivateAccount(@Query("phone_number") String phoneNumber);

    /**
     * Ends the session named by the SID.
     */
    @GET("mobileapi/customer/logout")
    Observable<GenericResponse> logout(@Query("SID") String sid);

    /**
     * Calls the forgotpwd path with only the phone number; no SID and no new password are sent.
     */
    @GET("mobileapi/customer/forgotpwd")
    Observable<GenericResponse> resetPassword(@Query("phone_number") String phoneNumber);

    /**
     * Java names and wire keys differ here: oldPassword goes out under "password" and newPassword
     * under "new_password". No SID is sent.
     */
    @FormUrlEncoded
    @POST("mobileapi/customer/updatePassword")
    Observable<GenericResponse> updatePassword(@Field("password") String oldPassword, @Field("new_password") String newPassword);

    // App Info

    @GET("/mobileapi/ads")
    Observable<AdsResponse> getAds(@Query("SID") String sid);

    /**
     * Calls index/home with only the SID.
     */
    @GET("/mobileapi/index/home")
    Observable<HomeResponse> home(@Query("SID") String sid);

    /**
     * Calls the order totals path with only the SID.
     */
    @GET("/mobileapi/order/getordertotals")
    Observable<OrderCountResponse> getOrderCount(@Query("SID") String sid);

    // Product catalog

    @GET("mobileapi/products/getProductByCategory")
    Observable<Product> products(@Query("category_id") String categoryId, @Query("page") String page,
            @Query("limit") String pageLimit, @Query("order") String orderBy,
            @Query("dir") String orderDir, @Query("SID") String sid);

    /**
     * Loads one product by id, with both arguments in the query.
     */
    @GET("mobileapi/products/getProduct")
    Observable<ProductDetailResponse> productDetail(@Query("product_id") String productId,@Query("SID") String sid);

    /**
     * The relative path has no leading slash, unlike getCategoryById, which calls the same
     * endpoint.
     */
    @GET("mobileapi/products/getCategories")
    Observable<CategoriesResponse> categories(@Query("SID") String sid);

    /**
     * Calls the same getCategories endpoint as categories, plus category_id. Because Retrofit
     * drops a null query value, getCategoryById(null, sid) sends only SID, so it differs from
     * categories(sid) at most in how the path resolves against the base URL.
     */
    @GET("/mobileapi/products/getCategories")
    Observable<CategoriesResponse> getCategoryById(@Query("category_id") String categoryId, @Query("SID") String sid);

    /**
     * Search results use the same Product type that products returns. Page and limit are strings,
     * so "2" and "20" give page=2&limit=20.
     */
    @GET("mobileapi/search/index")
    Observable<Product> searchProduct(@Query("q") String searchTerm, @Query("page") String page,
            @Query("limit") String pageLimit, @Query("SID") String sid);

    // Cart

    @FormUrlEncoded
    @POST("/mobileapi/cart/add")
    Observable<AddToCartResponse> cartAdd(@FieldMap Map<String, String> options, @Query("address_id") String addressId, @Query("SID") String sid);

    /**
     * Returns the cart info type that updateCartItem also returns.
     */
    @GET("/mobileapi/cart/getCartInfo")
    Observable<CartInfoRespnose> getCartInfo(@Query("SID") String sid);

    @GET("/mobileapi/cart/getQty")
    Observable<QuantityResponse> getCartQty(@Query("SID") String sid);

    /**
     * Changes a line's quantity through a GET, with the quantity passed as a string, and answers
     * with the same CartInfoRespnose type as getCartInfo.
     */
    @GET("/mobileapi/cart/update")
    Observable<CartInfoRespnose> updateCartItem(@Query("cart_item_id") String cartItemId, @Query("qty") String qty, @Query("SID") String sid);

    /**
     * Removal answers with AddToCartResponse, the type cartAdd uses, and not with the cart info
     * type.
     */
    @GET("/mobileapi/cart/removeCart")
    Observable<AddToCartResponse> removeCartItem(@Query("cart_item_id") String cartItemId, @Query("SID") String sid);

    // Address

    @GET("/mobileapi/address/getAddressList")
    Observable<AddressListResponse> getAddressList(@Query("SID") String sid);

    /**
     * Loads one address by id for the session.
     */
    @GET("/mobileapi/address/getAddress")
    Observable<AddressResponse> getAddress(@Query("address_id") String addressId, @Query("SID") String sid);

    /**
     * The form body carries the address while SID goes in the query string. Java names differ from
     * wire keys: addressType maps to "address_type", buildingType to "type" and comment to
     * "direction". Doubles are sent with Double.toString, so 29.5 goes out as "29.5".
     */
    @FormUrlEncoded
    @POST("mobileapi/address/create")
    Observable<AccountResponse> submitAddress(@Field("address_type") String addressType,
                                              @Field("firstname") String firstName,
                                              @Field("lastname") String lastName,
                                              @Field("addressname") String addressName,
                                              @Field("telephone") String phoneNumber,
                                              @Field("company") String companyName,
                                              @Field("street") String street,
                                              @Field("region_id") String regionId,
                                              @Field("block") String block,
                                              @Field("type") String buildingType,
                                              @Field("building") String building,
                                              @Field("house") String house,
                                              @Field("floor") String floor,
                                              @Field("landline") String landline,
                                              @Field("direction") String comment,
                                              @Field("lat") double lat, // coordinates
                                              @Field("lng") double lng,
                                              @Field("mobile_number") String mobileNumber,
                                              @Field("judda") String judda,
                                              @Query("SID") String sid);

    /**
     * Posts to the same create path as submitAddress, with the same form fields in the same order.
     * The one addition is address_book_id in the query, which carries addressId.
     */
    @FormUrlEncoded
    @POST("mobileapi/address/create")
    Observable<AccountResponse> updateAddress(@Query("address_book_id") String addressId,
                                              @Field("address_type") String addressType,
                                              @Field("firstname") String firstName,
                                              @Field("lastname") String lastName,
                                              @Field("addressname") String addressName,
                                              @Field("telephone") String phoneNumber,
                                              @Field("company") String companyName,
                                              @Field("street") String street,
                                              @Field("region_id") String regionId,
                                              @Field("block") String block,
                                              @Field("type") String buildingType,
                                              @Field("building") String building,
                                              @Field("house") String house,
                                              @Field("floor") String floor,
                                              @Field("landline") String landline,
                                              @Field("direction") String comment,
                                              @Field("lat") double lat, // coordinates
                                              @Field("lng") double lng,
                                              @Field("mobile_number") String mobileNumber,
                                              @Field("judda") String judda,
                                              @Query("SID") String sid);

    @GET("/mobileapi/address/delete?address_id=")
    Observable<GenericResponse> deleteAddress(@Query("entity_id") String entityId);

    /**
     * This overload sends address_id and SID in the query, while the one-argument overload above
     * sends entity_id and no SID.
     */
    @GET("/mobileapi/address/delete")
    Observable<GenericResponse> deleteAddress(@Query("address_id") String addressId, @Query("SID") String sid);

    /**
     * Regions come from the address path here and from the store path in regionsWithStores; both
     * map to RegionResponse.
     */
    @GET("mobileapi/address/getRegionsList")
    Observable<RegionResponse> regions(@Query("SID") String sid);

    // Checkout
    @GET("/mobileapi/checkout/getShippingMethodsList")
    Observable<ShippingMethodResponse> getShippingMethods(@Query("SID") String sid);

    /**
     * The coupon is applied through the cart path with a GET, not through a checkout path.
     */
    @GET("/mobileapi/cart/useCoupon")
    Observable<PromoCodeResponse> sendPromoCode(@Query("coupon_code") String couponCode, @Query("SID") String sid);

    /**
     * Places the order with a GET. If loyaltyId or contributionId is null, Retrofit leaves that
     * parameter out of the query.
     */
    @GET("/mobileapi/checkout/saveOrder")
    Observable<OrderResponse> saveOrder(@Query("SID") String sid,
            @Query("loyalty_id") String loyaltyId, @Query("contribution_id") String contributionId);

    /**
     * Mixes a form body with a query string: the address id goes in the body as
     * shipping_address_id, and the SID goes in the URL.
     */
    @FormUrlEncoded
    @POST("/mobileapi/checkout/setShipping")
    Observable<ShippingResponse> setShippingAddress(@Field("shipping_address_id") String addressId, @Query("SID") String sid);

    /**
     * The form key is the literal payment[method], and form encoding percent-encodes the brackets,
     * so it is sent as payment%5Bmethod%5D.
     */
    @FormUrlEncoded
    @POST("/mobileapi/checkout/setPayMethod")
    Observable<GenericResponse> setPaymentMethod(@Field("payment[method]") String paymentMethod, @Query("SID") String sid);

    /**
     * The method code and the delivery time id both go in the form body, and a null deliveryTimeId
     * is left out.
     */
    @FormUrlEncoded
    @POST("/mobileapi/checkout/setShippingMethod")
    Observable<GenericResponse> setShippingMethod(@Field("shipping_method") String shippingMethod,
            @Field("deliverytime_id") String deliveryTimeId, @Query("SID") String sid);


    // stores

    @GET("mobileapi/store/stores")
    Observable<StoresResponse> stores(@Query("SID") String sid, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Selecting a store takes a language code alongside the store id and answers with
     * AccountResponse, like the account calls.
     */
    @GET("mobileapi/store/setStore")
    Observable<AccountResponse> setStore(@Query("store") String storeId, @Query("lang") String lang, @Query("SID") String sid);

    /**
     * Uses the same RegionResponse type as regions, but comes from the store path.
     */
    @GET("mobileapi/store/regionsList")
    Observable<RegionResponse> regionsWithStores(@Query("SID") String sid);

    /**
     * The Observable emits StoreInfo itself rather than a type named as a response.
     */
    @GET("mobileapi/store/storeInfo")
    Observable<StoreInfo> storeInfo(@Query("SID") String sid);

    /**
     * Sets the language with only a language code and the SID, with no store id.
     */
    @GET("mobileapi/store/setLanguage")
    Observable<GenericResponse> setLanguage(@Query("lang") String lang, @Query("SID") String sid);


    // Orders
    @GET("/mobileapi/order/getorderlist")
    Observable<OrderHistoryResponse> getOrderHistory(@Query("SID") String sid, @Query("missing") boolean missing);

    /**
     * The entityId argument is sent under the key order_id.
     */
    @GET("/mobileapi/order/getorder")
    Observable<OrderHistoryDetailResponse> getOrderHistoryDetail(@Query("order_id") String entityId, @Query("SID") String sid);

    /**
     * As in cartAdd, the FieldMap adds one form field per map entry, while SID and order_id go in
     * the query. Retrofit rejects a null map, key or value in a FieldMap with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/mobileapi/order/missingSelection")
    Observable<GenericResponse> missingSelection(@FieldMap Map<String, String> options, @Query("SID") String sid, @Query("order_id") String orderId);

}

/*
 * Connects the app's data-source interface to the REST service. Each method that returns an
 * Observable, except loadOrder, calls RestClient.get() and hands its arguments to the matching
 * endpoint. Some methods first split a Register or Address object into separate field values. Many
 * add a flatMap that removes the response wrapper, so callers get a model or a List instead of the
 * response type. The only shared state is the single cached instance, and the methods that report
 * local state (login, cart counts, saved store) return fixed values without any network call.
 */
package com.pelvanix.app.data.source.remote;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.AddToCartResponse;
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
import com.pelvanix.app.data.source.PelvanixDataSource;
import com.pelvanix.app.rest.RestClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Has no instance fields, so every call's result depends only on its arguments and what RestClient
 * returns; callers obtain it through getInstance because the constructor is private.
 */
public class PelvanixRemoteDataSource implements PelvanixDataSource {

	/**
	 * Created on the first getInstance call and never reset or replaced afterwards.
	 */
	private static PelvanixRemoteDataSource INSTANCE;

	private PelvanixRemoteDataSource() {
	}

	/**
	 * The first call builds the instance and stores it in INSTANCE; each later call returns that
	 * same object.
	 */
	public static PelvanixRemoteDataSource getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PelvanixRemoteDataSource();
		}
		return INSTANCE;
	}

	@Override
	public Observable<AccountResponse> login(String username, String password) {
		return RestClient.get().login(username, password);
	}

	/**
	 * Reads eight values from the Register object in a fixed order (email, full name, mobile,
	 * latitude, longitude, gender, password, stakeholder) and passes them as separate arguments;
	 * the order must match RestClient's register signature.
	 */
	@Override
	public Observable<AccountResponse> register(Register register) {
		return RestClient.get().register(register.getEmail(), register.getFullname(), register.getMobile(),
				register.getLat(), register.getLon(), register.getGender(),
				register.getPassword(), register.getStakeholder());
	}

	/**
	 * Sends the same eight Register fields in the same order as register, but to the updateAccount
	 * endpoint.
	 */
	@Override
	public Observable<AccountResponse> updateAccount(Register register) {
		return RestClient.get().updateAccount(register.getEmail(), register.getFullname(), register.getMobile(),
				register.getLat(), register.getLon(), register.getGender(),
				register.getPassword(), register.getStakeholder());
	}

	@Override
	public Observable<GenericResponse> updatePassword(String oldPassword, String newPassword) {
		return RestClient.get().updatePassword(oldPassword, newPassword);
	}

	/**
	 * Emits one List per response: Observable.from splits the response's model list into single
	 * items and toList gathers them back, so a response with 3 categories yields one List of 3,
	 * and an empty model list yields an empty List.
	 */
	@Override
	public Observable<List<CategoryModel>> categories(String token) {
		return RestClient.get().categories(token).flatMap(categories ->
				Observable.from(categories.getModel()).toList()
		);
	}

	/**
	 * Emits only the first CategoryModel in the response. Because get(0) runs inside fromCallable,
	 * an empty model list raises IndexOutOfBoundsException as an onError signal rather than
	 * throwing at the call site.
	 */
	@Override
	public Observable<CategoryModel> getCategoryById(String categoryId, String token) {
		return RestClient.get().getCategoryById(categoryId, token).flatMap(response ->
				Observable.fromCallable(new Callable<CategoryModel>() {
					@Override
					public CategoryModel call() throws Exception {
						return response.getModel().get(0);
					}
				}
		));
	}

	/**
	 * Page, limit and ordering values are passed through unchanged as strings; the response's
	 * model list is repacked into one List using the same from/toList pattern as categories.
	 */
	@Override
	public Observable<List<ProductModel>> products(String categoryId, String page,
												   String pageLimit, String orderBy,
												   String orderDir, String token) {
		return RestClient.get().products(categoryId, page, pageLimit, orderBy, orderDir, token).flatMap(product ->
				Observable.from(product.getModel()).toList()
		);
	}

	@Override
	public Observable<AccountResponse> getAccountInfo(String hash) {
		return RestClient.get().getAccountInfo(hash);
	}

	@Override
	public Observable<ProductDetailResponse> productDetail(String productId, String hash) {
		return RestClient.get().productDetail(productId, hash);
	}

	/**
	 * Calls the endpoint named searchProduct and unwraps the model list into one
	 * List<ProductModel>, just like products.
	 */
	@Override
	public Observable<List<ProductModel>> searchForProduct(String query, String page,
														   String pageLimit, String token) {
		return RestClient.get().searchProduct(query, page, pageLimit, token).flatMap(product ->
				Observable.from(product.getModel()).toList()
		);
	}

	/**
	 * Passes nineteen Address getters plus the token as separate arguments; their order must match
	 * RestClient.submitAddress exactly, or values would land in the wrong server fields.
	 */
	@Override
	public Observable<AccountResponse> submitAddress(Address address, String token) {
		return RestClient.get().submitAddress(address.getAddressType(),
				address.getFirstname(),
				address.getLastname(),
				address.getAddressname(),
				address.getTelephone(),
				address.getCompany(),
				address.getAddress(),
				address.getRegionId(),
				address.getBlock(),
				address.getType(),
				address.getBuilding(),
				address.getHouse(),
				address.getFloor(),
				address.getLandline(),
				address.getDirection(),
				address.getLat(),
				address.getLon(),
				address.getMobileNumber(),
				address.getJudda(),
				token);
	}

	/**
	 * Same argument list as submitAddress, but with the address id first so the server knows which
	 * stored address to change.
	 */
	@Override
	public Observable<AccountResponse> updateAddress(Address address, String token) {
		return RestClient.get().updateAddress(address.getId(),
				address.getAddressType(),
				address.getFirstname(),
				address.getLastname(),
				address.getAddressname(),
				address.getTelephone(),
				address.getCompany(),
				address.getAddress(),
				address.getRegionId(),
				address.getBlock(),
				address.getType(),
				address.getBuilding(),
				address.getHouse(),
				address.getFloor(),
				address.getLandline(),
				address.getDirection(),
				address.getLat(),
				address.getLon(),
				address.getMobileNumber(),
				address.getJudda(),
				token);
	}

	@Override
	public Observable<List<RegionModel>> regions(String hash) {
		return RestClient.get().regions(hash).flatMap(regions ->
				Observable.from(regions.getModel()).toList()
		);
	}

	@Override
	public Observable<StoresResponse> stores(String token, double lat, double lng) {
		return RestClient.get().stores(token, lat, lng);
	}

	/**
	 * Unlike the other list methods, reads the response's getCityModel list, not getModel.
	 */
	@Override
	public Observable<List<CityModel>> regionsWithStores(String hash) {
		return RestClient.get().regionsWithStores(hash).flatMap(cities ->
				Observable.from(cities.getCityModel()).toList()
		);
	}

	@Override
	public Observable<AccountResponse> setStore(String storeId, String lang, String token) {
		return RestClient.get().setStore(storeId, lang, token);
	}

	@Override
	public Observable<StoreInfo> loadStoreInfo(String token) {
		return RestClient.get().storeInfo(token);
	}

	@Override
	public Observable<List<AddressModel>> getAddressList(String token) {
		return RestClient.get().getAddressList(token).flatMap(addresses ->
				Observable.from(addresses.getModel()).toList()
		);
	}

	@Override
	public Observable<GenericResponse> deleteAddress(String id, String token) {
		return RestClient.get().deleteAddress(id, token);
	}

	/**
	 * This overload takes no token and calls the single-argument deleteAddress endpoint.
	 */
	@Override
	public Observable<GenericResponse> deleteAddress(String addressId) {
		return RestClient.get().deleteAddress(addressId);
	}

	/**
	 * Emits the one AddressModel from the response's getModel; Observable.just wraps it without
	 * copying or checking it.
	 */
	@Override
	public Observable<AddressModel> getAddress(String addressId, String token) {
		return RestClient.get().getAddress(addressId, token).flatMap(addresses ->
				Observable.just(addresses.getModel())
		);
	}

	/**
	 * Unwraps the response with getQuantityModel, so subscribers get the quantity model instead of
	 * the full response.
	 */
	@Override
	public Observable<QuantityModel> getCartQty(String token) {
		return RestClient.get().getCartQty(token).flatMap(response ->
				Observable.just(response.getQuantityModel())
		);
	}

	/**
	 * Unwraps getCartInfoModel; updateCartItem below unwraps the same field from its own response.
	 */
	@Override
	public Observable<CartInfoModel> getCartInfo(String token) {
		return RestClient.get().getCartInfo(token).flatMap(response ->
				Observable.just(response.getCartInfoModel())
		);
	}

	@Override
	public Observable<CartInfoModel> updateCartItem(String itemId, String qty, String token) {
		return RestClient.get().updateCartItem(itemId, qty, token).flatMap(response ->
				Observable.just(response.getCartInfoModel())
		);
	}

	/**
	 * Unwraps the response with getAddToCartModel, not getCartInfoModel, yet still emits the
	 * result as a CartInfoModel.
	 */
	@Override
	public Observable<CartInfoModel> removeCartItem(String itemId, String token) {
		return RestClient.get().removeCartItem(itemId, token).flatMap(response ->
				Observable.just(response.getAddToCartModel())
		);
	}

	@Override
	public Observable<GenericResponse> setLanguage(String lang, String token) {
		return RestClient.get().setLanguage(lang, token);
	}

	@Override
	public Observable<HomeModel> home(String token) {
		return RestClient.get().home(token).flatMap(response ->
				Observable.just(response.getModel())
		);
	}

	/**
	 * Emits the whole getShippingModel list as one item with Observable.just, not through
	 * from/toList; the result is still a single List per response.
	 */
	@Override
	public Observable<List<ShippingModel>> loadShippingMethods(String token) {
		return RestClient.get().getShippingMethods(token).flatMap(response ->
				Observable.just(response.getShippingModel())
		);
	}

	@Override
	public Observable<ShippingResponse> setShippingAddress(String addressId, String token) {
		return RestClient.get().setShippingAddress(addressId, token);
	}

	@Override
	public Observable<GenericResponse> setShippingMethod(String code, String deliveryTimeId, String token) {
		return RestClient.get().setShippingMethod(code, deliveryTimeId, token);
	}

	@Override
	public Observable<GenericResponse> setPaymentMethod(String code, String token) {
		return RestClient.get().setPaymentMethod(code, token);
	}

	/**
	 * Delegates to the saveOrder endpoint with the token first, followed by the loyalty and
	 * contribution ids.
	 */
	@Override
	public Observable<OrderResponse> order(String token, String loyaltyId, String contributionId) {
		return RestClient.get().saveOrder(token, loyaltyId, contributionId);
	}

	/**
	 * The missing flag is forwarded unchanged to getOrderHistory; how the server uses it depends
	 * on RestClient.
	 */
	@Override
	public Observable<OrderHistoryResponse> orderHistory(String token, boolean missing) {
		return RestClient.get().getOrderHistory(token, missing);
	}

	@Override
	public Observable<GenericResponse> logout(String token) {
		return RestClient.get().logout(token);
	}

	@Override
	public Observable<OrderHistoryDetailResponse> getOrderHistoryDetail(String orderId, String token) {
		return RestClient.get().getOrderHistoryDetail(orderId, token);
	}

	@Override
	public Observable<OrderCountResponse> getOrderCount(String token) {
		return RestClient.get().getOrderCount(token);
	}

	@Override
	public Observable<AccountResponse> activateAccount(String mobile, String code) {
		return RestClient.get().activateAccount(mobile, code);
	}

	@Override
	public Observable<GenericResponse> resendActivateAccount(String mobile) {
		return RestClient.get().resendActivateAccount(mobile);
	}

	@Override
	public Observable<PromoCodeResponse> sendPromoCode(String couponCode, String token) {
		return RestClient.get().sendPromoCode(couponCode, token);
	}

	@Override
	public Observable<AdsResponse> getAds(String token) {
		return RestClient.get().getAds(token);
	}

	/**
	 * From here through setLastSavedStore, every method returns a constant (false, null, 0) or
	 * does nothing, and none calls RestClient.
	 */
	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public String getFullName() {
		return null;
	}

	@Override
	public boolean addToCart(ProductModel product) {
		return false;
	}

	@Override
	public boolean removeFromCart(ProductModel product) {
		return false;
	}

	@Override
	public boolean deleteFromCart(ProductModel product) {
		return false;
	}

	@Override
	public int getCartItemCount(String key) {
		return 0;
	}

	@Override
	public void saveStore(StoresItem selectedStore) {

	}

	@Override
	public StoresItem getSavedStore() {
		return null;
	}

	@Override
	public int getItemCount() {
		return 0;
	}

	@Override
	public double getTotalPrice() {
		return 0;
	}

	@Override
	public Observable<List<ProductModel>> loadOrder(String orderId) {
		return null;
	}

	@Override
	public void invalidateCart() {

	}

	@Override
	public void setLastSavedStore() {

	}

	/**
	 * Not part of the interface, so callers need a PelvanixRemoteDataSource reference, not a
	 * PelvanixDataSource, to call it. The params map goes to the cartAdd endpoint unchanged, along
	 * with the address id and token.
	 */
	public Observable<AddToCartResponse> sendCart(Map<String, String> params, String addressId, String token) {
		return RestClient.get().cartAdd(params, addressId, token);
	}

	/**
	 * Also outside the interface. It sends the params map, token and order id, in that order, to
	 * the missingSelection endpoint.
	 */
	public Observable<GenericResponse> sendMissingItems(Map<String, String> params, String token, String orderId) {
		return RestClient.get().missingSelection(params, token, orderId);
	}


}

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

public class PelvanixRemoteDataSource implements PelvanixDataSource {

	private static PelvanixRemoteDataSource INSTANCE;

	private PelvanixRemoteDataSource() {
	}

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

	@Override
	public Observable<AccountResponse> register(Register register) {
		return RestClient.get().register(register.getEmail(), register.getFullname(), register.getMobile(),
				register.getLat(), register.getLon(), register.getGender(),
				register.getPassword(), register.getStakeholder());
	}

	@Override
	public Observable<AccountResponse> updateAccount(Register register) {
		return RestClient.get().updateAccount(register.getEmail(), register.getFullname(), register.getMobile(),
				register.getLat(), register.getLon(), register.getGender(),
				register.getPassword(), register.getStakeholder());
	}

	@Override
	public Observable<GenericResponse> updatePassword(String hash, String password) {
		return RestClient.get().updatePassword(hash, password);
	}

	@Override
	public Observable<List<CategoryModel>> categories(String lang) {
		return RestClient.get().categories(lang).flatMap(categories ->
				Observable.from(categories.getModel()).toList()
		);
	}

	@Override
	public Observable<CategoryModel> getCategoryById(String lang, String id) {
		return RestClient.get().getCategoryById(lang, id).flatMap(response ->
				Observable.fromCallable(new Callable<CategoryModel>() {
					@Override
					public CategoryModel call() throws Exception {
						return response.getModel().get(0);
					}
				}
		));
	}

	@Override
	public Observable<List<ProductModel>> products(String lang, String categoryId,
												   String brandId, String offerId,
												   String storeId, String page) {
		return RestClient.get().products(lang, categoryId, brandId, offerId, storeId, page).flatMap(product ->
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

	@Override
	public Observable<List<ProductModel>> searchForProduct(String lang, String query,
														   String storeId, String sort) {
		return RestClient.get().searchProduct(lang, query, storeId, sort).flatMap(product ->
				Observable.from(product.getModel()).toList()
		);
	}

	@Override
	public Observable<AccountResponse> submitAddress(Address address, String storeId) {
		return RestClient.get().submitAddress(address.getAddress_type(),
				address.getFirstname(),
				address.getLastname(),
				address.getAddressname(),
				address.getTelephone(),
				address.getCompany(),
				address.getAddress(),
				address.getRegion_id(),
				address.getBlock(),
				address.getType(),
				address.getBuilding(),
				address.getHouse(),
				address.getFloor(),
				address.getLandline(),
				address.getDirection(),
				address.getLat(),
				address.getLon(),
				address.getMobile_number(),
				address.getJudda(),
				storeId);
	}

	@Override
	public Observable<AccountResponse> updateAddress(Address address, String token) {
		return RestClient.get().updateAddress(address.getId(),
				address.getAddress_type(),
				address.getFirstname(),
				address.getLastname(),
				address.getAddressname(),
				address.getTelephone(),
				address.getCompany(),
				address.getAddress(),
				address.getRegion_id(),
				address.getBlock(),
				address.getType(),
				address.getBuilding(),
				address.getHouse(),
				address.getFloor(),
				address.getLandline(),
				address.getDirection(),
				address.getLat(),
				address.getLon(),
				address.getMobile_number(),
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
	public Observable<StoresResponse> stores(String lang, double lon, double lat) {
		return RestClient.get().stores(lang, lon, lat);
	}

	@Override
	public Observable<List<CityModel>> regionsWithStores(String hash) {
		return RestClient.get().regionsWithStores(hash).flatMap(cities ->
				Observable.from(cities.getCityModel()).toList()
		);
	}

	@Override
	public Observable<AccountResponse> setStore(String token, String lang, String regionId) {
		return RestClient.get().setStore(token, lang, regionId);
	}

	@Override
	public Observable<StoreInfo> loadStoreInfo(String saved_store_id) {
		return RestClient.get().storeInfo(saved_store_id);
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

	@Override
	public Observable<GenericResponse> deleteAddress(String token) {
		return RestClient.get().deleteAddress(token);
	}

	@Override
	public Observable<AddressModel> getAddress(String token, String id) {
		return RestClient.get().getAddress(token, id).flatMap(addresses ->
				Observable.just(addresses.getModel())
		);
	}

	@Override
	public Observable<QuantityModel> getCartQty(String token) {
		return RestClient.get().getCartQty(token).flatMap(response ->
				Observable.just(response.getQuantityModel())
		);
	}

	@Override
	public Observable<CartInfoModel> getCartInfo(String token) {
		return RestClient.get().getCartInfo(token).flatMap(respnose ->
				Observable.just(respnose.getCartInfoModel())
		);
	}

	@Override
	public Observable<CartInfoModel> updateCartItem(String token, String key, String value) {
		return RestClient.get().updateCartItem(token, key, value).flatMap(respnose ->
				Observable.just(respnose.getCartInfoModel())
		);
	}

	@Override
	public Observable<CartInfoModel> removeCartItem(String token, String id) {
		return RestClient.get().removeCartItem(token, id).flatMap(response ->
				Observable.just(response.getAddToCartModel())
		);
	}

	@Override
	public Observable<GenericResponse> setLanguage(String token, String lang) {
		return RestClient.get().setLanguage(token, lang);
	}

	@Override
	public Observable<HomeModel> home(String token) {
		return RestClient.get().home(token).flatMap(response ->
				Observable.just(response.getModel())
		);
	}

	@Override
	public Observable<List<ShippingModel>> loadShippingMethods(String token) {
		return RestClient.get().getShippingMethods(token).flatMap(response ->
				Observable.just(response.getShippingModel())
		);
	}

	@Override
	public Observable<ShippingResponse> setShippingAddress(String token, String id) {
		return RestClient.get().setShippingAddress(token, id);
	}

	@Override
	public Observable<GenericResponse> setShippingMethod(String code, String methodId, String lang) {
		return RestClient.get().setShippingMethod(code, methodId, lang);
	}

	@Override
	public Observable<GenericResponse> setPaymentMethod(String code, String methodId) {
		return RestClient.get().setPaymentMethod(code, methodId);
	}

	@Override
	public Observable<OrderResponse> order(String code, String lang, String methodId) {
		return RestClient.get().saveOrder(code, lang, methodId);
	}

	@Override
	public Observable<OrderHistoryResponse> orderHistory(String token, boolean showAll) {
		return RestClient.get().getOrderHistory(token, showAll);
	}

	@Override
	public Observable<GenericResponse> logout(String code) {
		return RestClient.get().logout(code);
	}

	@Override
	public Observable<OrderHistoryDetailResponse> getOrderHistoryDetail(String orderId, String code) {
		return RestClient.get().getOrderHistoryDetail(orderId, code);
	}

	@Override
	public Observable<OrderCountResponse> getOrderCount(String token) {
		return RestClient.get().getOrderCount(token);
	}

	@Override
	public Observable<AccountResponse> activateAccount(String lang, String code) {
		return RestClient.get().activateAccount(lang, code);
	}

	@Override
	public Observable<GenericResponse> resendActivateAccount(String email) {
		return RestClient.get().resendActivateAccount(email);
	}

	@Override
	public Observable<PromoCodeResponse> sendPromoCode(String token, String lang) {
		return RestClient.get().sendPromoCode(token, lang);
	}

	@Override
	public Observable<AdsResponse> getAds(String lang) {
		return RestClient.get().getAds(lang);
	}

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

	public Observable<AddToCartResponse> sendCart(Map<String, String> params, String methodId, String lang) {
		return RestClient.get().cartAdd(params, methodId, lang);
	}

	public Observable<GenericResponse> sendMissingItems(Map<String, String> params, String methodId, String lang) {
		return RestClient.get().missingSelection(params, methodId, lang);
	}


}

/*
 * Holds the object that HomeResponse reads from its model key. Gson fills each private field by
 * reflection from the JSON key named in its @SerializedName, so parsing does not need the setters.
 * Three fields are lists of products, categories and slider entries, and the rest are single
 * nested objects that Gson builds the same way. Any key absent from the JSON leaves its field
 * null.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeModel{

	@SerializedName("best_offers")
	@Expose
	private List<ProductModel> bestOffers;

	@SerializedName("best_seller")
	@Expose
	private List<ProductModel> bestSeller;

	@SerializedName("store_info")
	@Expose
	private StoreInfo storeInfo;

	@SerializedName("offers_main_category")
	@Expose
	private OffersMainCategory offersMainCategory;

	@SerializedName("account_info")
	@Expose
	private AccountInfo accountInfo;

	@SerializedName("categories")
	@Expose
	private List<CategoryModel> categories;

	@SerializedName("top_slider")
	@Expose
	private List<TopSlider> topSlider;

	public void setBestOffers(List<ProductModel> bestOffers){
		this.bestOffers = bestOffers;
	}

	public List<ProductModel> getBestOffers(){
		return bestOffers;
	}

	public void setBestSeller(List<ProductModel> bestSeller){
		this.bestSeller = bestSeller;
	}

	public List<ProductModel> getBestSeller(){
		return bestSeller;
	}

	public void setStoreInfo(StoreInfo storeInfo){
		this.storeInfo = storeInfo;
	}

	public StoreInfo getStoreInfo(){
		return storeInfo;
	}

	public void setOffersMainCategory(OffersMainCategory offersMainCategory){
		this.offersMainCategory = offersMainCategory;
	}

	public OffersMainCategory getOffersMainCategory(){
		return offersMainCategory;
	}

	public void setAccountInfo(AccountInfo accountInfo){
		this.accountInfo = accountInfo;
	}

	public AccountInfo getAccountInfo(){
		return accountInfo;
	}

	public void setCategories(List<CategoryModel> categories){
		this.categories = categories;
	}

	public List<CategoryModel> getCategories(){
		return categories;
	}

	public void setTopSlider(List<TopSlider> topSlider){
		this.topSlider = topSlider;
	}

	public List<TopSlider> getTopSlider(){
		return topSlider;
	}

	@Override
 	public String toString(){
		// Each value is printed through its own toString, and a null field shows as 'null' inside
		// the quotes, for example best_offers = 'null'.
		return 
			"HomeModel{" + 
			"best_offers = '" + bestOffers + '\'' + 
			",best_seller = '" + bestSeller + '\'' + 
			",store_info = '" + storeInfo + '\'' + 
			",offers_main_category = '" + offersMainCategory + '\'' + 
			",account_info = '" + accountInfo + '\'' + 
			",categories = '" + categories + '\'' + 
			",top_slider = '" + topSlider + '\'' + 
			"}";
		}
}

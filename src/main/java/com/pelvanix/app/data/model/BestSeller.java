/*
 * Maps one best-selling product entry from JSON onto fields by Gson SerializedName keys, with a
 * getter and setter per field and a toString for logging. It carries the same keys as BestOffer
 * but types special_from_date and special_to_date as Object instead of String, so code reading
 * those dates from one class will not compile unchanged against the other. Prices stay as text and
 * stock level is the only numeric field.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BestSeller {

	/**
	 * News dates take whatever JSON type arrives: a String for text, a Double for any number, a
	 * map for an object, null when absent.
	 */
	@SerializedName("news_from_date")
	@Expose
	private Object newsFromDate;

	@SerializedName("news_to_date")
	@Expose
	private Object newsToDate;

	@SerializedName("symbol")
	@Expose
	private String symbol;

	@SerializedName("image_url")
	@Expose
	private String imageUrl;

	@SerializedName("rating_summary")
	@Expose
	private Object ratingSummary;

	@SerializedName("regular_price_with_tax")
	@Expose
	private String regularPriceWithTax;

	/**
	 * An absent or JSON-null stock_level leaves 0, so 0 does not tell a missing value from zero
	 * stock.
	 */
	@SerializedName("stock_level")
	@Expose
	private int stockLevel;

	@SerializedName("entity_id")
	@Expose
	private String entityId;

	@SerializedName("url_key")
	@Expose
	private String urlKey;

	/**
	 * Kept as received text; any comparison or sum needs parsing by the caller, and a missing key
	 * yields null, not 0.
	 */
	@SerializedName("final_price_with_tax")
	@Expose
	private String finalPriceWithTax;

	@SerializedName("price")
	@Expose
	private String price;

	@SerializedName("name")
	@Expose
	private String name;

	/**
	 * Typed Object here: a JSON string stays a String but a number becomes a Double, so callers
	 * must check the type before casting.
	 */
	@SerializedName("special_from_date")
	@Expose
	private Object specialFromDate;

	@SerializedName("sku")
	@Expose
	private String sku;

	/**
	 * Gson maps a numeric count here to Double, so 3 arrives as 3.0.
	 */
	@SerializedName("reviews_count")
	@Expose
	private Object reviewsCount;

	@SerializedName("special_to_date")
	@Expose
	private Object specialToDate;

	public void setNewsFromDate(Object newsFromDate){
		this.newsFromDate = newsFromDate;
	}

	public Object getNewsFromDate(){
		return newsFromDate;
	}

	public void setNewsToDate(Object newsToDate){
		this.newsToDate = newsToDate;
	}

	public Object getNewsToDate(){
		return newsToDate;
	}

	public void setSymbol(String symbol){
		this.symbol = symbol;
	}

	public String getSymbol(){
		return symbol;
	}

	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public void setRatingSummary(Object ratingSummary){
		this.ratingSummary = ratingSummary;
	}

	public Object getRatingSummary(){
		return ratingSummary;
	}

	public void setRegularPriceWithTax(String regularPriceWithTax){
		this.regularPriceWithTax = regularPriceWithTax;
	}

	public String getRegularPriceWithTax(){
		return regularPriceWithTax;
	}

	public void setStockLevel(int stockLevel){
		this.stockLevel = stockLevel;
	}

	public int getStockLevel(){
		return stockLevel;
	}

	public void setEntityId(String entityId){
		this.entityId = entityId;
	}

	public String getEntityId(){
		return entityId;
	}

	public void setUrlKey(String urlKey){
		this.urlKey = urlKey;
	}

	public String getUrlKey(){
		return urlKey;
	}

	public void setFinalPriceWithTax(String finalPriceWithTax){
		this.finalPriceWithTax = finalPriceWithTax;
	}

	public String getFinalPriceWithTax(){
		return finalPriceWithTax;
	}

	public void setPrice(String price){
		this.price = price;
	}

	public String getPrice(){
		return price;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setSpecialFromDate(Object specialFromDate){
		this.specialFromDate = specialFromDate;
	}

	public Object getSpecialFromDate(){
		return specialFromDate;
	}

	public void setSku(String sku){
		this.sku = sku;
	}

	public String getSku(){
		return sku;
	}

	public void setReviewsCount(Object reviewsCount){
		this.reviewsCount = reviewsCount;
	}

	public Object getReviewsCount(){
		return reviewsCount;
	}

	public void setSpecialToDate(Object specialToDate){
		this.specialToDate = specialToDate;
	}

	public Object getSpecialToDate(){
		return specialToDate;
	}

	/**
	 * Every value, the int included, is wrapped in quotes; null fields print as null.
	 */
	@Override
 	public String toString(){
		return 
			"BestSeller{" + 
			"news_from_date = '" + newsFromDate + '\'' + 
			",news_to_date = '" + newsToDate + '\'' + 
			",symbol = '" + symbol + '\'' + 
			",image_url = '" + imageUrl + '\'' + 
			",rating_summary = '" + ratingSummary + '\'' + 
			",regular_price_with_tax = '" + regularPriceWithTax + '\'' + 
			",stock_level = '" + stockLevel + '\'' + 
			",entity_id = '" + entityId + '\'' + 
			",url_key = '" + urlKey + '\'' + 
			",final_price_with_tax = '" + finalPriceWithTax + '\'' + 
			",price = '" + price + '\'' + 
			",name = '" + name + '\'' + 
			",special_from_date = '" + specialFromDate + '\'' + 
			",sku = '" + sku + '\'' + 
			",reviews_count = '" + reviewsCount + '\'' + 
			",special_to_date = '" + specialToDate + '\'' + 
			"}";
		}
}

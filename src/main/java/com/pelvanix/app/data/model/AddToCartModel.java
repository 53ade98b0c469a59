package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adds the cart's item count, read from the "items_qty" key, to the CartInfoModel fields. If the
 * key is absent, Gson leaves the field at the int default of 0.
 */
public class AddToCartModel extends CartInfoModel {

	@SerializedName("items_qty")
	@Expose
	private int itemsQty;

	public void setItemsQty(int itemsQty){
		this.itemsQty = itemsQty;
	}

	public int getItemsQty(){
		return itemsQty;
	}

	@Override
 	public String toString(){
		// Labels the value with the JSON key name instead of the Java field name, so log lines
		// match the payload.
		return 
			"AddToCartModel{" + 
			"items_qty = '" + itemsQty + '\'' + 
			"}";
		}
}

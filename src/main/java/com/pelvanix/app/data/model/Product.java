/*
 * Envelope of msg, code and a list of ProductModel that Gson fills from JSON. Parceler makes it
 * parcelable through Product$$Parcelable, which reads and assigns the fields directly because they
 * have no access modifier.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Product{

	@SerializedName("msg")
	@Expose
	String msg;

	@SerializedName("code")
	@Expose
	int code;

	@SerializedName("model")
	@Expose
	List<ProductModel> model;


	public void setMsg(String msg){
		this.msg = msg;
	}

	public Object getMsg(){
		return msg;
	}

	public void setCode(int code){
		this.code = code;
	}

	public int getCode(){
		return code;
	}

	public void setModel(List<ProductModel> model){
		this.model = model;
	}

	public List<ProductModel> getModel(){
		return model;
	}

	@Override
 	public String toString(){
		return 
			"Product{" + 
			"msg = '" + msg + '\'' + 
			",code = '" + code + '\'' + 
			",model = '" + model + '\'' + 
			"}";
		}
}

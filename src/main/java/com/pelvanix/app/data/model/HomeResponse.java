/*
 * Top-level envelope for the home call: Gson maps the JSON keys code, msg and model, and the model
 * key holds a HomeModel.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeResponse{

	/**
	 * Declared as Object, so Gson keeps whatever JSON type arrives: a string stays a String, a
	 * number becomes a Double and an object becomes a map.
	 */
	@SerializedName("msg")
	@Expose
	private Object msg;

	@SerializedName("code")
	@Expose
	private int code;

	@SerializedName("model")
	@Expose
	private HomeModel model;

	public void setMsg(Object msg){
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

	public void setModel(HomeModel model){
		this.model = model;
	}

	public HomeModel getModel(){
		return model;
	}

	@Override
 	public String toString(){
		return 
			"HomeResponse{" + 
			"msg = '" + msg + '\'' + 
			",code = '" + code + '\'' + 
			",model = '" + model + '\'' + 
			"}";
		}
}

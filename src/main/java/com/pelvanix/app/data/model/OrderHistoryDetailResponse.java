/*
 * Envelope for the order detail call. Gson reads code and msg and puts the object under the JSON
 * key model into orderHistoryDetailModel, which stays null if that key is absent.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryDetailResponse {

	@SerializedName("model")
	private OrderHistoryDetailModel orderHistoryDetailModel;

	@SerializedName("msg")
	private String msg;

	@SerializedName("code")
	private int code;

	/**
	 * Public no-arg constructor that Gson uses to create the instance before filling its fields.
	 */
	public OrderHistoryDetailResponse() {
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setCode(int code){
		this.code = code;
	}

	public int getCode(){
		return code;
	}

	public void setOrderHistoryDetailModel(OrderHistoryDetailModel orderHistoryDetailModel) {
		this.orderHistoryDetailModel = orderHistoryDetailModel;
	}

	public OrderHistoryDetailModel getOrderHistoryDetailModel() {
		return orderHistoryDetailModel;
	}

	@Override
 	public String toString(){
		return 
			"OrderHistoryDetailResponse{" + 
			"msg = '" + msg + '\'' + 
			",code = '" + code + '\'' + 
			",orderHistoryDetailModel = '" + orderHistoryDetailModel + '\'' +
			"}";
		}
}

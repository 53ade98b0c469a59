/*
 * Holds a token record that Gson maps from the JSON keys expires, ssl and token, with plain
 * accessors and a quoted debug string.
 */
package com.draveren.leku.geocoder;

import com.google.gson.annotations.SerializedName;

public class Token{

	@SerializedName("expires")
	private long expires;

	@SerializedName("ssl")
	private boolean ssl;

	@SerializedName("token")
	private String token;

	public void setExpires(long expires){
		this.expires = expires;
	}

	public long getExpires(){
		return expires;
	}

	public void setSsl(boolean ssl){
		this.ssl = ssl;
	}

	public boolean isSsl(){
		return ssl;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	@Override
 	public String toString(){
		// Quotes every value, so an expires of 0 and an ssl of false print as '0' and 'false'.
		return 
			"Token{" + 
			"expires = '" + expires + '\'' + 
			",ssl = '" + ssl + '\'' + 
			",token = '" + token + '\'' + 
			"}";
		}
}

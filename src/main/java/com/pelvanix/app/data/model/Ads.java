/*
 * Plain holder for one ad's display time, image and active flag.
 */
package com.pelvanix.app.data.model;

public class Ads{
	public int time;
	public String image;
	public String active;
}

/*
 * Wraps a single Ads object in a package-private field with no accessors.
 */
package com.pelvanix.app.data.model;

public class AdsResponse {

	Ads ads;
}

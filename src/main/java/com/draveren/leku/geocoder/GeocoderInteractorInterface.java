package com.draveren.leku.geocoder;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import rx.Observable;

/**
 * Address lookups by name (optionally within a lower-left/upper-right box) and by coordinates.
 */
public interface GeocoderInteractorInterface {

	Observable<List<Address>> getFromLocationName(String address);

	Observable<List<Address>> getFromLocationName(String address, LatLng lowerLeft, LatLng upperRight);

	Observable<List<Address>> getFromLocation(double latitude, double longitude);
}

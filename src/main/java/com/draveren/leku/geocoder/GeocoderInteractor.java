/*
 * Wraps the platform Geocoder's blocking forward and reverse lookups in RxJava 1 Observables, each
 * capped at five results. Nothing runs until subscription, and every subscription repeats the
 * lookup on the subscribing thread, so callers pick the thread through subscribeOn.
 */
package com.draveren.leku.geocoder;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import rx.Observable;

public class GeocoderInteractor implements GeocoderInteractorInterface {

	private static final int MAX_RESULTS = 5;
	private final Geocoder geocoder;

	public GeocoderInteractor(Geocoder geocoder) {
		this.geocoder = geocoder;
	}

	@Override public Observable<List<Address>> getFromLocationName(String address) {
		// The Geocoder call happens inside this lambda. Its list is emitted once and completion
		// follows; an IOException goes to onError instead.
		return Observable.unsafeCreate(subscriber -> {
			try {
				subscriber.onNext(geocoder.getFromLocationName(address, MAX_RESULTS));
				subscriber.onCompleted();
			} catch (IOException e) {
				subscriber.onError(e);
			}
		});
	}

	@Override
	public Observable<List<Address>> getFromLocationName(String address, LatLng lowerLeft, LatLng upperRight) {
		return Observable.unsafeCreate(subscriber -> {
			try {
				// lowerLeft and upperRight are dereferenced only at subscription, so a null corner
				// fails then, not when the Observable is built.
				subscriber.onNext(geocoder.getFromLocationName(address, MAX_RESULTS, lowerLeft.latitude,
					lowerLeft.longitude, upperRight.latitude, upperRight.longitude));
				subscriber.onCompleted();
			} catch (IOException e) {
				subscriber.onError(e);
			}
		});
	}

	@Override public Observable<List<Address>> getFromLocation(double latitude, double longitude) {
		return Observable.unsafeCreate(subscriber -> {
			try {
				subscriber.onNext(geocoder.getFromLocation(latitude, longitude, MAX_RESULTS));
				subscriber.onCompleted();
			} catch (IOException e) {
				subscriber.onError(e);
			}
		});
	}
}

/*
 * Loads cities with their regions from the repository for the region screen and hands them to the
 * view as one flat list. loadRegions shows progress and subscribes to the repository stream, doing
 * the work on the computation scheduler and delivering results on the UI scheduler. It hides
 * progress when the stream completes or fails. Each subscription is kept in a shared
 * CompositeSubscription, which unsubscribe cancels.
 */
package com.pelvanix.app.region;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.CityModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegionPresenter implements RegionContract.Presenter {
    private static final String TAG = "RegionPresenter";

    @NonNull private RegionContract.View view;
    @NonNull private BaseSchedulerProvider schedulerProvider;
    @NonNull private PelvanixRepository pelvanixRepository;

    private CompositeSubscription subscriptions;

    public RegionPresenter (@NonNull RegionContract.View view,
                            @NonNull BaseSchedulerProvider schedulerProvider,
                            @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        this.subscriptions = new CompositeSubscription();

        view.setPresenter(this);
    }

    @Override
    public void loadRegions() {
        view.showProgress(true);

        // On error the stream is resubscribed up to three more times before onError runs; only
        // then is the spinner hidden and the failure logged, with nothing shown to the user.
        Subscription subscription = pelvanixRepository.regionsWithStores(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3L)
                .subscribe(new Subscriber<List<CityModel>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<CityModel> cities) {
                        // A null list is skipped, which leaves the previous content in place.
                        if (cities != null) {
                            view.showRegions(flattenRegionsAndCities(cities));
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Places each city directly before the items of its getModel list; for city A with a1 and a2
     * and city B with b1, the result is A, a1, a2, B, b1.
     */
    private List<Object> flattenRegionsAndCities(List<CityModel> cities) {
        List<Object> regionsAndCities = new ArrayList<>();

        for (CityModel city : cities) {
            // add city
            regionsAndCities.add(city);
            // add all regions
            regionsAndCities.addAll(city.getModel());
        }
        return regionsAndCities;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Once unsubscribed, the composite cancels any subscription added to it afterwards as soon
        // as it is added.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}

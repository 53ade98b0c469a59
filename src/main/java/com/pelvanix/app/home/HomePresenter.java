/*
 * Loads store info and home-screen content from PelvanixRepository and hands the results to
 * HomeContract.View. The work runs on the computation scheduler, and the callbacks run on the UI
 * scheduler. subscribe() starts both loads at once, and each subscription goes into one
 * CompositeSubscription that unsubscribe() cancels in a single call. Cart and login queries pass
 * straight through to the repository and return its answer. The constructor registers the
 * presenter with the view as its last step.
 */
package com.pelvanix.app.home;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.HomeModel;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG = "HomePresenter";

    @NonNull
    private PelvanixRepository pelvanixRepository;

    @NonNull
    private HomeContract.View view;

    @NonNull
    private BaseSchedulerProvider schedulerProvider;

    /**
     * Holds every running load. Once unsubscribe() has run, RxJava unsubscribes anything added
     * later at once, so calling subscribe() again after that delivers nothing.
     */
    private CompositeSubscription subscriptions;

    public HomePresenter(@NonNull HomeContract.View view,
                         @NonNull BaseSchedulerProvider schedulerProvider,
                         @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;

        subscriptions = new CompositeSubscription();

        // Called after all fields are set, so the view never receives a half-built presenter.
        view.setPresenter(this);
    }

    @Override
    public boolean addToCart(ProductModel model) {
        return pelvanixRepository.addToCart(model);
    }

    @Override
    public void loadStoreInfo() {
        // subscribeOn puts the repository work on the computation scheduler wherever it sits in
        // the chain, and observeOn delivers callbacks on the UI thread. retry(3) resubscribes
        // after up to three errors, giving four attempts in total before onError runs.
        Subscription subscription =
                pelvanixRepository.loadStoreInfo(null)
                        .observeOn(schedulerProvider.ui())
                        .subscribeOn(schedulerProvider.computation())
                        .retry(3)
                        .subscribe(new Subscriber<StoreInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Runs only after all retries have failed.
                                view.showNetworkError();
                                Log.e(TAG,e.toString());
                            }

                            @Override
                            public void onNext(StoreInfo storeInfo) {
                                view.showStoreInfo(storeInfo);
                            }
                        });

        subscriptions.add(subscription);
    }

    @Override
    public boolean subtractFromCart(ProductModel model) {
        return pelvanixRepository.removeFromCart(model);
    }

    @Override
    public boolean isLoggedIn() {
        return pelvanixRepository.isLoggedIn();
    }

    @Override
    public void subscribe() {
        // The two loads run at the same time, so the store info and the home content can reach the
        // view in either order.
        loadStoreInfo();
        loadHome();
    }

    private void loadHome(){
        // The spinner stays visible through the hidden retries. It is turned off on either
        // terminal event, onCompleted or onError, but not in onNext.
        view.showProgress(true);

        Subscription subscription =
                pelvanixRepository.home(null)
                        .observeOn(schedulerProvider.ui())
                        .subscribeOn(schedulerProvider.computation())
                        .retry(3)
                        .subscribe(new Subscriber<HomeModel>() {
                            @Override
                            public void onCompleted() {

                                view.showProgress(false);

                            }

                            @Override
                            public void onError(Throwable e) {

                                view.showProgress(false);

                                view.showNetworkError();

                                Log.e(TAG,e.toString());

                            }

                            @Override
                            public void onNext(HomeModel home) {

                                view.showCategories(home.getCategories());

                                view.showBestSelling(home.getBestSeller());

                                view.showOffers(home.getBestOffers());

                                // The main-category image URL and category id are shown and also
                                // stored in the repository.
                                view.showMainCategory(home.getOffersMainCategory().getImage());

                                pelvanixRepository.setOffersImgUrl(home.getOffersMainCategory().getImage());
                                pelvanixRepository.setOffersCatId(home.getOffersMainCategory().getCategoryId());

                                view.showTopSlider(home.getTopSlider());

                                // Account info is optional in the response. Tags are set only when
                                // both the info and its model are present, so a guest or partial
                                // response skips this step without failing.
                                if(home.getAccountInfo() != null && home.getAccountInfo().getModel() != null) {

                                    view.setTags(home.getAccountInfo().getModel().getEntityId());

                                }

                            }
                        });

        subscriptions.add(subscription);

    }

    @Override
    public void unsubscribe() {
        // Cancels both loads. Any callbacks not yet delivered to the view are dropped.
        subscriptions.unsubscribe();
    }
}

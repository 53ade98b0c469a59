/*
 * Presents store choices and records the user's pick, with all network work done through
 * repository observables. loadStores turns grouped stores near a location into one list for the
 * view, and flattenStores also publishes the group labels as filters. saveRegion warns instead of
 * switching when the cart holds items from a different store. Otherwise it repoints the REST
 * client, saves the store, confirms it with the server, stores its settings and opens home. Every
 * request's subscription goes into one composite, so unsubscribe cancels whatever is still
 * running.
 */
package com.pelvanix.app.store.storeview;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.Store;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.model.StoresItem;
import com.pelvanix.app.data.model.StoresResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.rest.RestClient;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class StorePresenter implements StoreContract.Presenter {

    private static final String TAG = "StorePresenter";
    @NonNull
    private StoreContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository pelvanixRepository;
    /**
     * Holds every live request so unsubscribe can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public StorePresenter(@NonNull StoreContract.View view, @NonNull BaseSchedulerProvider schedulerProvider,
                          @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        subscriptions = new CompositeSubscription();
        // Runs last, so the view only receives a presenter whose fields are all set.
        this.view.setPresenter(this);
    }


    /**
     * Starts nothing, because loading happens only when the view calls loadStores or saveRegion.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void loadStores(double latitude, double longitude) {
        view.showProgress(true);
        // Results come back on the UI scheduler. retry(3) resubscribes after each of up to three
        // failures, so one call can make four attempts before onError runs.
        Subscription subscription = pelvanixRepository.stores(null, latitude, longitude)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<StoresResponse>() {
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
                    public void onNext(StoresResponse storesResponse) {
                        // The list is shown only for a response code of 0. With any other code the
                        // view gets no list, and only the progress indicator is hidden on
                        // completion.
                        if (storesResponse.getCode() == 0) {
                            view.showStoreList(flattenStores(storesResponse.getStores()), "");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void saveRegion(final StoresItem storesItem, String language) {
        // A null item fails this check and reaches the return below. The warning appears only when
        // the cart has items and the new store's name differs from the saved one, ignoring case;
        // nothing is saved in that case.
        if (storesItem != null && pelvanixRepository.getItemCount() > 0 && !previouslySelectedStoreName().equalsIgnoreCase(storesItem.getStoreName())) {
            view.showError(StoreFragment.CODE_CART_WILL_BE_INVALIDATED);
        } else if (storesItem == null) {
            return;
        } else {
            view.showProgress(true);
            // The "mishrif" store uses the rest client without a store code
            if (!storesItem.getStoreCode().equalsIgnoreCase("mishrif"))
                RestClient.setupRestClient(storesItem.getStoreCode());
            else
                RestClient.setupRestClient("");
            // The store is saved locally before the server call, so it stays saved even if that
            // call later fails.
            pelvanixRepository.saveStore(storesItem);
            Subscription subscription = pelvanixRepository.setStore(storesItem.getStoreCode(), language, null)
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.computation())
                    .retry(3)
                    .subscribe(new Subscriber<AccountResponse>() {
                        @Override
                        public void onCompleted() {
                            view.showProgress(false);
                            // The manual-selection flag is set and home is opened only after
                            // setStore completes, not when it errors.
                            pelvanixRepository.setStoreSelectedManually(true);
                            view.startHome();
                            getStoreInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showProgress(false);
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(AccountResponse accountResponse) {

                            pelvanixRepository.setStoreActive(storesItem.isActive());
                            pelvanixRepository.setStoreColor(storesItem.getStoreColor());
                            // Expects the minimum value as a numeric string, for example "5.5"
                            // becomes 5.5.
                            pelvanixRepository.setMinValue(Double.parseDouble(storesItem.getMinValue()));
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void getStoreInfo() {
        // All three callbacks are empty, so any result or error from this load is dropped here.
        Subscription subscription = pelvanixRepository.loadStoreInfo(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<StoreInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StoreInfo storeInfo) {

                    }
                });
        subscriptions.add(subscription);
    }

    @NonNull
    @Override
    public List<Object> flattenStores(List<Store> stores) {
        List<Object> storeList = new ArrayList<>();
        List<String> filtersList = new ArrayList<>();

        // Each group with items adds its label and then its stores. For example, A with [a1, a2]
        // and B with [] gives ["A", a1, a2], and the filters are ["A"]. Empty or null groups are
        // skipped.
        for (Store store : stores) {
            if (store.getStoresList() != null && store.getStoresList().size() > 0) {
                filtersList.add(store.getLabel());
                storeList.add(store.getLabel());
                storeList.addAll(store.getStoresList());
            }
        }
        // Showing filters is a side effect of flattening, so the filter list always matches the
        // labels in the returned list.
        view.showFilters(filtersList);
        return storeList;
    }

    @Override
    public void invalidateCart() {
        pelvanixRepository.invalidateCart();
    }

    @Override
    public String previouslySelectedStoreName() {
        return pelvanixRepository.getStoreName();
    }

    @Override
    public void unsubscribe() {
        // clear() cancels the requests but keeps the composite usable, so requests started later
        // can still be added and cancelled.
        subscriptions.clear();
    }
}

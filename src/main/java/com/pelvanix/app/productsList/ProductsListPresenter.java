/*
 * Loads product pages from the repository for the product list view and forwards cart changes to
 * it. Each load subscribes on the computation scheduler, delivers on the UI scheduler and retries
 * up to three times. Subscriptions are collected in one CompositeSubscription, so unsubscribe can
 * cancel them all. First loads report through showProgress, which hides the list. Load-more
 * requests use showLoadingMore instead, and category paging also toggles setLoadingState to gate
 * the fragment's scroll listener.
 */
package com.pelvanix.app.productsList;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.utils.eventbus.ToolbarEventBus;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProductsListPresenter implements ProductsListContract.Presenter {
    private static final String TAG = "ProductsListPresenter";

    @NonNull
    private PelvanixRepository pelvanixRepository;

    @NonNull
    private ProductsListContract.View view;

    @NonNull
    private BaseSchedulerProvider schedulerProvider;

    /**
     * Holds every running load so unsubscribe, or a new category load, can cancel them together.
     */
    private CompositeSubscription subscriptions;

    ProductsListPresenter(@NonNull ProductsListContract.View view, @NonNull BaseSchedulerProvider schedulerProvider, @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        subscriptions = new CompositeSubscription();
        // Registers itself with the view, which completes the two-way link as soon as construction
        // ends.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public boolean addToCart(ProductModel productModel) {
        return pelvanixRepository.addToCart(productModel);
    }

    @Override
    public boolean removeFromCart(ProductModel productModel) {
        return pelvanixRepository.removeFromCart(productModel);
    }

    @Override
    public void getProducts(String categoryId) {
        Log.d(TAG, "getProducts: " + categoryId);
        // Cancels any earlier loads, including pending load-more requests, before the category
        // restarts from page 1.
        subscriptions.clear();
        view.showProgress(true);

        // Always asks for page 1 with size 20. The remaining arguments are passed as empty strings
        // and null.
        Subscription subscription = pelvanixRepository.products(categoryId, "1","20", "", "", null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<List<ProductModel>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden on both completion and error, so the list never stays
                        // hidden after a finished request.
                        view.showProgress(false);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ProductModel> productModels) {
                        Log.d(TAG, "onNext: " + productModels.size());
                        view.showProducts(productModels);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void searchForProducts(String searchPhrase, String pageNumber, String pageSize) {
        // Unlike getProducts, this does not clear earlier subscriptions before starting.
        view.showProgress(true);
        Subscription subscription = pelvanixRepository.searchForProduct(searchPhrase, pageNumber, pageSize,null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<List<ProductModel>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        // A failed search, after all retries, shows the empty view rather than an
                        // error message.
                        view.showEmptyView();
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ProductModel> productModels) {
                        view.showProducts(productModels);
                        // Each delivered result page also posts SHOW_TOOLBAR on the toolbar event
                        // bus.
                        ToolbarEventBus.getInstance().post(HomeActivity.Action.SHOW_TOOLBAR);
                    }
                });

        subscriptions.add(subscription);

    }

    @Override
    public void loadMoreSearchResults(String searchPhrase, String pageNumber, String pageSize) {
        view.showLoadingMore(true);
        Subscription subscription = pelvanixRepository.searchForProduct(searchPhrase, pageNumber, pageSize,null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<List<ProductModel>>() {
                    @Override
                    public void onCompleted() {
                        view.showLoadingMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadingMore(false);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ProductModel> productModels) {
                        view.showProducts(productModels);
                        ToolbarEventBus.getInstance().post(HomeActivity.Action.SHOW_TOOLBAR);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreProducts(String categoryId, int page) {
        // The loading flag is raised before the request so further scrolls do not fire again. It
        // is lowered in both onCompleted and onError.
        view.setLoadingState(true);
        view.showLoadingMore(true);
        Subscription subscription = pelvanixRepository.products(categoryId, String.valueOf(page),"20", "", "", null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<List<ProductModel>>() {
                    @Override
                    public void onCompleted() {
                        view.setLoadingState(false);
                        view.showLoadingMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingState(false);
                        view.showLoadingMore(false);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ProductModel> productModelList) {
                        // Empty pages are not forwarded, so reaching the end leaves the grid as it
                        // is.
                        if (productModelList.size() > 0)
                            view.showProducts(productModelList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public boolean subtractFromCart(ProductModel productModel) {
        return pelvanixRepository.removeFromCart(productModel);
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every held subscription but leaves the composite usable, so later
        // loads can still be added.
        subscriptions.clear();
    }
}

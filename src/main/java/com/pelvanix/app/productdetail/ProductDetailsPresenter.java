/*
 * Links a product detail view to the repository. loadDetails first shows the repository's cart
 * count for the product, then fetches the product detail off the UI thread and passes either the
 * model or the response's message to the view. Cart changes go straight to the repository, which
 * supplies the boolean result. Each fetch is held in one CompositeSubscription, so unsubscribe
 * cancels pending work when the view goes away.
 */
package com.pelvanix.app.productdetail;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.ProductDetailResponse;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProductDetailsPresenter implements ProductDetailsContract.Presenter {
    private static final String TAG = "ProductDetailsPresenter";
    @NonNull
    private ProductDetailsContract.View view;

    @NonNull
    private BaseSchedulerProvider schedulerProvider;

    @NonNull
    private PelvanixRepository pelvanixRepository;

    /**
     * Collects every detail request so they can be cancelled together. Because unsubscribe() is
     * used rather than clear(), RxJava unsubscribes anything added afterwards at once.
     */
    private CompositeSubscription subscriptions;

    public ProductDetailsPresenter(@NonNull ProductDetailsContract.View view,
                                   @NonNull BaseSchedulerProvider scheduler, @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = scheduler;
        this.pelvanixRepository = pelvanixRepository;
        subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public boolean addToCart(ProductModel model) {
        return pelvanixRepository.addToCart(model);
    }

    @Override
    public boolean subtractFromCart(ProductModel model) {
        return pelvanixRepository.removeFromCart(model);
    }

    @Override
    public void loadDetails(final String id) {
        // The cart count is read synchronously, so it appears before the network result arrives.
        view.setProductCartCount(pelvanixRepository.getCartItemCount(id));
        view.showProgress(true);
        // Callbacks are delivered on the UI thread while the work runs on the computation
        // scheduler. retry(3) resubscribes after each of up to three errors, so onError fires only
        // once a fourth attempt has failed.
        Subscription subscription = pelvanixRepository.productDetail(id, null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<ProductDetailResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(ProductDetailResponse model) {
                        // A code of 0 marks success. Any other code shows the response's message
                        // instead, and progress is still hidden when the stream completes.
                        if (model.getCode() == 0) {
                            view.showDetails(model.getModel());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}

/*
 * Fetches order lists from PelvanixRepository and pushes the results to the order history view.
 * Both load methods run the same pipeline and differ only in the boolean passed to
 * repository.orderHistory: show progress, run on the computation scheduler, deliver on the UI
 * scheduler, retry on error, then hide progress. Every subscription goes into one
 * CompositeSubscription that unsubscribe clears; subscribe does nothing, so loading starts only
 * when the view calls a load method.
 */
package com.pelvanix.app.orderhistory;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.OrderHistoryResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI ({@link OrderHistoryFragment}), retrieves the data and
 * updates the UI as required.
 */
public class OrderHistoryPresenter implements OrderHistoryContract.Presenter {

    private static final String TAG = "OrderHistoryPresenter";
    @NonNull
    private OrderHistoryContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository repository;

    /**
     * Clearing cancels every pending load but, unlike unsubscribing the composite, leaves it
     * usable for later loads.
     */
    private CompositeSubscription subscriptions;

    public OrderHistoryPresenter(@NonNull OrderHistoryContract.View view,
                            @NonNull BaseSchedulerProvider schedulerProvider,
                            @NonNull PelvanixRepository repository) {

        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();

        // Makes the view's presenter field point to this instance.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadOrderHistory() {

        view.showProgress(true);

        // retry(3) resubscribes up to three more times, so up to four attempts; the spinner stays
        // visible across them and onError runs only when the last attempt fails.
        Subscription subscription = repository.orderHistory(null, false)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<OrderHistoryResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        // Failures are only logged; the view just loses its spinner and gets no
                        // showError call.
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(OrderHistoryResponse response) {
                        // Code 0 counts as success; any other code shows the response message, and
                        // in both cases onCompleted later hides the progress.
                        if (response.getCode() == 0) {
                            // Success
                            view.showOrderHistory(response.getModel());
                        } else {
                            // Error
                            view.showError(response.getMsg());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadPendingOrders() {
        view.showProgress(true);

        // Identical to loadOrderHistory except for true as the second argument.
        Subscription subscription = repository.orderHistory(null, true)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<OrderHistoryResponse>() {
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
                    public void onNext(OrderHistoryResponse response) {
                        if (response.getCode() == 0) {
                            // Success
                            view.showOrderHistory(response.getModel());
                        } else {
                            // Error
                            view.showError(response.getMsg());
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}

/*
 * Loads account data for AccountContract.View and performs logout, all through PelvanixRepository.
 * Each request observes on the UI scheduler, subscribes on the computation scheduler, is retried
 * up to three more times on error and is added to one CompositeSubscription. The view calls
 * checkAccountInfo and loadOrdersCount once its view is created, and calls unsubscribe when
 * destroyed, which cancels whatever is still pending.
 */
package com.pelvanix.app.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.OrderCountResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AccountPresenter implements AccountContract.Presenter {

    @NonNull
    private AccountContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository pelvanixRepository;

    /**
     * Collects every request. It is cleared in unsubscribe, and new requests can still be added
     * afterwards.
     */
    private CompositeSubscription subscriptions;

    public AccountPresenter(@NonNull AccountContract.View view,
                            @NonNull BaseSchedulerProvider schedulerProvider,
                            @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        subscriptions = new CompositeSubscription();
        // Registers itself with the view so the view can call back into this presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void checkAccountInfo() {
        // The progress indicator is hidden again on completion or on the final error.
        view.showProgress(true);
        Subscription subscription = pelvanixRepository.getAccountInfo(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showNetworkError();
                        Log.e("AccountPresenter", e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse accountResponse) {
                        // A nonzero code, such as 1, routes the host to login. Code 0 shows the
                        // name, number and gender icon, and passes on the creation date.
                        if (accountResponse.getCode() != 0) {
                            view.showLogin();
                        } else {
                            view.showUserData(accountResponse.getModel());
                            view.showCreatedAt(accountResponse.getModel().getAccountDetails().getCreatedAt());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void logout() {
        view.showProgress(true);
        Subscription subscription = pelvanixRepository.logout(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<GenericResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showNetworkError();
                    }

                    @Override
                    public void onNext(GenericResponse genericResponse) {
                        // Only code 0 counts as success: the view first leaves for the login
                        // screen, and then the repository's cart is invalidated. Any other code
                        // only hides the progress on completion.
                        if (genericResponse.getCode() == 0) {
                            view.finish();
                            pelvanixRepository.invalidateCart();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadOrdersCount() {
        // Runs without the progress indicator, and errors are ignored, so a failed count leaves
        // the labels unchanged.
        Subscription subscription = pelvanixRepository.getOrderCount(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<OrderCountResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OrderCountResponse orderCountResponse) {
                        if (orderCountResponse.getCode() == 0) {
                            // Numeric fields become strings by concatenation, so 5 becomes "5";
                            // the view parses the pending count back into a number.
                            view.showOrderCount(orderCountResponse.getModel().getOrders() + "");
                            view.showPendingOrderCount(orderCountResponse.getModel().getMissing() + "");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending request and empties the collection, which stays usable
        // for later calls.
        subscriptions.clear();
    }
}

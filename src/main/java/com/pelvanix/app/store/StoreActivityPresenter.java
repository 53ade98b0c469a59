/*
 * Drives the store screen: each method asks the repository for data, runs the request on the
 * computation scheduler, delivers results on the UI scheduler and passes them to the view. Network
 * calls are retried up to three times. Every subscription goes into one CompositeSubscription, so
 * unsubscribe can cancel all pending work at once. A response code of 0 means success, and only
 * checkAccountInfo reacts to a nonzero code or logs an error.
 */
package com.pelvanix.app.store;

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

public class StoreActivityPresenter implements StoreActivityContract.Presenter {

    @NonNull
    private StoreActivityContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository pelvanixRepository;
    /**
     * clear, rather than unsubscribe, cancels the held requests yet keeps the composite usable, so
     * the presenter can start new requests after unsubscribe.
     */
    private CompositeSubscription subscriptions;

    public StoreActivityPresenter(
            @NonNull StoreActivityContract.View view,
            @NonNull BaseSchedulerProvider schedulerProvider,
            @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        this.subscriptions = new CompositeSubscription();
        // The presenter hands itself to the view on construction, so the view has it before any
        // other call.
        this.view.setPresenter(this);
    }

    @Override
    public void checkAccountInfo() {
        Subscription sub = this.pelvanixRepository.getAccountInfo(null)
                .observeOn(this.schedulerProvider.ui())
                .subscribeOn(this.schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Log.e(StoreActivityPresenter.class.getSimpleName(), e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        // A nonzero code sends the user to login; on success both the name and the
                        // account's creation date are shown.
                        if (response.getCode() != 0) {
                            view.showLogin();
                        } else {
                            view.showFullName(response.getModel().getName());
                            view.showCreatedAt(response.getModel().getAccountDetails().getCreatedAt());
                        }
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void logout() {
        Subscription sub = this.pelvanixRepository.logout(null)
                .observeOn(this.schedulerProvider.ui())
                .subscribeOn(this.schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<GenericResponse>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(GenericResponse response) {
                        // Only a successful logout empties the cart and resets the view, and the
                        // cart is invalidated first.
                        if (response.getCode() == 0) {
                            pelvanixRepository.invalidateCart();
                            view.reset();
                        }
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void loadFullName() {
        // Read synchronously from the repository, with no subscription.
        String fullname = this.pelvanixRepository.getFullName();
        this.view.showFullName(fullname);
    }

    @Override
    public void loadOrdersCount() {
        Subscription sub = this.pelvanixRepository.getOrderCount(null)
                .observeOn(this.schedulerProvider.ui())
                .subscribeOn(this.schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<OrderCountResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(OrderCountResponse response) {
                        if (response.getCode() == 0) {
                            // The count becomes a String by concatenation, so 5 is shown as "5".
                            view.showOrderCount(response.getModel().getOrders() + "");
                        }
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void changeLanguage(final String language) {
        // The two-argument setLanguage returns the server request; the one-argument overload in
        // onNext is a separate repository call.
        Subscription sub = this.pelvanixRepository.setLanguage(language, null)
                .observeOn(this.schedulerProvider.ui())
                .subscribeOn(this.schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<GenericResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GenericResponse response) {
                        // Any response, whatever its code, switches the view's locale and is
                        // passed to the one-argument setLanguage.
                        view.setLocale(language);
                        Log.d("languageStore", language);
                        pelvanixRepository.setLanguage(language);
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void setSelectedAddressId(String addressId) {
        // Passed straight to the repository.
        pelvanixRepository.setCurrentAddressId(addressId);
    }

    /**
     * Nothing starts here; work begins only through the presenter's other methods.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}

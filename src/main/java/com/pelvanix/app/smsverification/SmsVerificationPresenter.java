/*
 * Runs the two network calls of SMS activation and turns their results into view calls. verify and
 * resendActivationCode each read the stored mobile number from the repository and send the request
 * off the UI thread. They deliver results on the UI thread and keep progress visible from the
 * start until completion or error. Every subscription joins one CompositeSubscription, so
 * unsubscribe cancels each request still running.
 */
package com.pelvanix.app.smsverification;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SmsVerificationPresenter implements SmsVerificationContract.Presenter {

    private static final String TAG = "SmsVeriPresenter";
    @NonNull
    private SmsVerificationContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository pelvanixRepository;

    /**
     * Once unsubscribed, a CompositeSubscription at once unsubscribes anything added to it later,
     * so this presenter starts no working request after unsubscribe.
     */
    private CompositeSubscription subscriptions;

    public SmsVerificationPresenter(@NonNull SmsVerificationContract.View view,
                                    @NonNull BaseSchedulerProvider schedulerProvider,
                                    @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        this.subscriptions = new CompositeSubscription();

        // Registers itself with the view, so the view needs no separate call to obtain this
        // presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void verify(String code) {
        view.showProgress(true);
        // The number is read from the repository at call time, not from the view. retry(3)
        // resubscribes after an error up to three more times, so onError runs only after the
        // fourth failure, and the progress shown above stays up through every attempt.
        Subscription subscription = pelvanixRepository.activateAccount(pelvanixRepository.getMobileNumber(), code)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext for this single-answer request, so progress hides only
                        // once the answer has been handled.
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showNetworkError();
                        Log.e(TAG, "Error - " + e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse accountResponse) {

                        // A code of 0 leads to startShopping, and any other code goes to
                        // showError.
                        if (accountResponse.getCode() == 0) {
                            view.startShopping();
                        } else {
                            view.showError(accountResponse.getMsg());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void resendActivationCode() {
        view.showProgress(true);
        // Same retry rule as verify. The response body is not read: an answer shows that a new
        // code was sent.
        Subscription subscription = pelvanixRepository.resendActivateAccount(pelvanixRepository.getMobileNumber())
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
                        Log.e(TAG, "Error - " + e.toString());
                    }

                    @Override
                    public void onNext(GenericResponse response) {
                        view.showActivationResendMessage();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // The check makes a repeated call, such as a second onDetach, do nothing.
        if (!subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
    }
}

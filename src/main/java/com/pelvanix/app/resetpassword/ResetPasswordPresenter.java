/*
 * Sends a phone number to the reset-password endpoint and maps the outcome to view calls. Each
 * call to resetPassword cancels any previous request and shows progress. On the UI thread it then
 * reports success (a toast plus the host callback), a failure code as a mobile number error, or a
 * network error once retries run out.
 */
package com.pelvanix.app.resetpassword;

import android.support.annotation.NonNull;

import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.rest.RestClient;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {


    @NonNull
    ResetPasswordContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    private CompositeSubscription subscription;

    public ResetPasswordPresenter(@NonNull ResetPasswordContract.View view,
                                  @NonNull BaseSchedulerProvider schedulerProvider) {

        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscription = new CompositeSubscription();

        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void resetPassword(String number) {

        // Clearing first keeps at most one reset in flight, so only the latest request delivers a
        // result.
        subscription.clear();
        view.showProgress(true);

        // Up to four attempts run before onError, and every callback arrives on the UI scheduler.
        subscription.add(RestClient.get().resetPassword(number)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<GenericResponse>() {
                    // Progress is already hidden in onNext or onError, so nothing is left to do
                    // here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showNetworkError();
                    }

                    @Override
                    public void onNext(GenericResponse genericResponse) {
                        view.showProgress(false);

                        // Code 0 first shows the success toast via showError(CODE_RESET_SUCCESS)
                        // and then tells the host; any other code maps to CODE_RESET_FAILURE.
                        if (genericResponse.getCode() == 0) {
                            view.showError(ResetPasswordFragment.CODE_RESET_SUCCESS);
                            view.onResetSuccess();
                        } else {
                            view.showError(ResetPasswordFragment.CODE_RESET_FAILURE);
                        }

                    }
                }));

    }


    @Override
    public void unsubscribe() {
        // Called from the fragment's onDetach, so a pending reset no longer reaches the view.
        subscription.clear();
    }
}

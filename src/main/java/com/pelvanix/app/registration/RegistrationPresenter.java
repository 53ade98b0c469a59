/*
 * Validates the sign-up or profile form, builds a Register request from it and sends it through
 * PelvanixRepository, turning each reply code into view calls. validateData is the entry point:
 * when every field passes, it calls register for a new account or editAccount in edit mode. Every
 * request does its work on the computation scheduler, delivers results on the UI scheduler, and is
 * retried three times before onError runs. Successful register and edit replies store the mobile
 * number in the repository and hand the returned model to the view. checkAccountInfo separately
 * loads the current account for display.
 */
package com.pelvanix.app.registration;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.Register;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.eventbus.AccountUpdateEventBus;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegistrationPresenter implements RegistrationContract.Presenter {
    @NonNull
    private RegistrationContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository pelvanixRepository;
    /**
     * Collects subscriptions that unsubscribe() cancels; checkAccountInfo adds its request here.
     */
    private CompositeSubscription subscriptions;

    public RegistrationPresenter(@NonNull RegistrationContract.View view,
                                 @NonNull BaseSchedulerProvider schedulerProvider,
                                 @NonNull PelvanixRepository pelvanixRepository) {

        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        subscriptions = new CompositeSubscription();

        // Registers this presenter with its view, so creating the presenter is enough to wire the
        // pair together.
        view.setPresenter(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void register(final Register account) {

        view.showProgress(true);
        // retry(3) resubscribes to the repository call up to three more times on error, so up to
        // four attempts happen before onError hides progress and shows the generic message. Work
        // runs on the computation scheduler while every callback below arrives on the UI
        // scheduler, which lets them touch the view directly.
        pelvanixRepository.register(account).observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation()).retry(3).subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e) {

                view.showProgress(false);
                view.showError("Something wrong happened");
                Log.e("error", e.toString());

            }

            @Override
            public void onNext(AccountResponse response) {

                // Codes 0 and 9 both count as success: each saves the mobile number, starts
                // shopping, forwards any stored temporary address and sets tags, and they differ
                // only in order, with code 9 setting tags before starting shopping. Any other
                // code, for example 3, shows response.getMsg() and saves nothing.
                if (response.getCode() == 0) {
                    pelvanixRepository.setMobileNumber(account.getMobile());
                    view.startShopping();
                    if (pelvanixRepository.getTempAddress() != null)
                        view.sendTempAddress(pelvanixRepository.getTempAddress());
                    view.setTags(response.getModel());

                } else if (response.getCode() == 9) {
                    pelvanixRepository.setMobileNumber(account.getMobile());
                    view.setTags(response.getModel());
                    view.startShopping();
                    if (pelvanixRepository.getTempAddress() != null)
                        view.sendTempAddress(pelvanixRepository.getTempAddress());

                } else {
                    view.showError(response.getMsg());
                }
            }
        });

    }

    @Override
    public void editAccount(final Register account) {
        // Uses the same threading and retry chain as register but never calls showProgress(true);
        // when called from validateData, the progress shown there stays until onCompleted or
        // onError hides it.
        pelvanixRepository.updateAccount(account)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3).subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                view.showProgress(false);
                view.showError("Something wrong happened");

            }

            @Override
            public void onNext(AccountResponse response) {
                if (response.getCode() == 0) {
                    pelvanixRepository.setMobileNumber(account.getMobile());
                    view.setTags(response.getModel());
                    view.onAccountUpdated();
                    // Besides updating this view, the new account model is posted on the
                    // AccountUpdateEventBus instance so other subscribers to that bus see the
                    // change.
                    AccountUpdateEventBus.getInstance().post(response.getModel());
                } else {
                    view.showError(response.getMsg());
                }
            }
        });
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) {
        view.showProgress(true);
        pelvanixRepository.updatePassword(oldPassword, newPassword)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3).subscribe(new Subscriber<GenericResponse>() {
            @Override
            public void onCompleted() {
                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                view.showProgress(false);
                view.showError("Something wrong happened");
            }

            @Override
            public void onNext(GenericResponse response) {
                // A code of 0 means the password change succeeded and moves on to shopping; any
                // other code shows the server message.
                if (response.getCode() == 0)
                    view.startShopping();
                else
                    view.showError(response.getMsg());
            }
        });

    }

    @Override
    public void checkAccountInfo() {

        // Passes null to getAccountInfo; the subscription is kept in subscriptions so
        // unsubscribe() can cancel a pending lookup.
        Subscription getAccountInfo = pelvanixRepository.getAccountInfo(null)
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
                        // Failures are silent here: progress is hidden but no error is shown.
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        if (response.getCode() == 0)
                            view.showAccountInfo(response.getModel());
                        else
                            view.showError(response.getMsg());
                    }
                });

        subscriptions.add(getAccountInfo);

    }

    @Override
    public void validateData(String name, String mobile, String stakeholder,
                             String email, String password, String confirmPassword,
                             int gender, boolean isEditMode) {

        // Every check below runs even after one fails, so the view marks each bad field at once;
        // isValid only records whether any check failed.
        boolean isValid = true;

        view.showProgress(true);

        if (TextUtils.isEmpty(name)) {
            view.showEmptyName();
            isValid = false;
        }

        if (TextUtils.isEmpty(mobile)) {
            view.showEmptyMobile();
            isValid = false;
        } else if (!mobile.matches("[0-9]+") || mobile.length() != 8) {
            view.showInvalidPhone();
            isValid = false;
        }

        if (email.isEmpty()) {
            view.showEmptyEmail();
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            view.showInvalidEmail();
            isValid = false;
        }

        // Passwords are checked only when creating an account. The mismatch test runs only when
        // both fields are non-empty, so an empty field reports emptiness rather than a mismatch.
        if (!isEditMode) {
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {

                if (TextUtils.isEmpty(password)) {
                    view.showEmptyPassword();
                    isValid = false;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    view.showEmptyConfirmPassword();
                    isValid = false;
                }
            } else if (!password.equals(confirmPassword)) {
                view.showPasswordMismatch();
                isValid = false;
            }

        }

        if (!isValid) {
            view.showProgress(false);
            return;
        }

        // Longitude and latitude are always sent as 0.0.
        Register account = new Register();
        account.setEmail(email);
        account.setGender(gender);
        // Runs of whitespace collapse to one space without trimming, so "Ann   Lee " becomes "Ann
        // Lee ".
        account.setFullname(name.replaceAll("\\s+", " "));
        account.setMobile(mobile);
        account.setLon(0.0);
        account.setLat(0.0);
        account.setStakeholder(stakeholder);

        // Only a new account carries a password; in edit mode the Register goes to editAccount
        // without one.
        if (!isEditMode) {
            account.setPassword(password);
            register(account);
        } else {

            editAccount(account);

        }
    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes everything added so far and leaves the composite usable, so a later
        // checkAccountInfo can add to it again.
        subscriptions.clear();
    }


}

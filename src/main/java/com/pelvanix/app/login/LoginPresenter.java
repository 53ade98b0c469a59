/*
 * Handles the login screen's logic between a LoginContract.View and PelvanixRepository. validate
 * checks the phone number and password and reports each failing field to the view; only when every
 * check passes does it call login. login runs the repository request off the UI thread and routes
 * the response code to success, an error message or activation. changeLanguage saves the chosen
 * language on the server and, on success, stores it locally and switches the view's locale.
 */
package com.pelvanix.app.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG ="LoginPresenter" ;
    @NonNull
    private LoginContract.View view;

    @NonNull
    private BaseSchedulerProvider schedulerProvider;


    @NonNull
    private PelvanixRepository pelvanixRepository;


    /**
     * Holds the language-change subscription so that unsubscribe can cancel it; clear cancels the
     * current subscriptions but keeps the composite usable for later ones.
     */
    private CompositeSubscription subscriptions;
    private CompositeSubscription subscription;


    public LoginPresenter(@NonNull LoginContract.View view, @NonNull BaseSchedulerProvider schedulerProvider, @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;

        this.subscriptions = new CompositeSubscription();
        // Registers itself with the view, so constructing the presenter is enough to connect the
        // two.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();

    }

    @Override
    public void login(String username,String password) {

        pelvanixRepository.setMobileNumber(username);

       // retry(3) resubscribes the whole request up to three more times, so onError runs only
       // after four failed attempts. Results are delivered on the UI scheduler, where the view can
       // be updated.
       pelvanixRepository.login(username,password)
               .observeOn(schedulerProvider.ui())
               .subscribeOn(schedulerProvider.computation())
               .retry(3)
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                        // onCompleted runs after every successful response whatever its code, so
                        // progress is hidden for success, an error message and activation alike;
                        // the value given to Crashlytics is the number the user entered.
                        Crashlytics.setUserEmail(username);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showNetworkError();

                        Log.e(TAG,e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        // 0: success, 1: error with message, 2: account not activated yet
                        if (response.getCode()==0) {
                            pelvanixRepository.setMobileNumber(username);
                            view.setTags(response.getModel());
                            // Any address stored in the repository before login is sent before
                            // navigation to shopping starts.
                            if(pelvanixRepository.getTempAddress()!=null)
                                view.sendTempAddress(pelvanixRepository.getTempAddress());
                            view.startShopping();
                        }else if (response.getCode()==1){
                            view.showError(response.getMsg());

                        }else if (response.getCode()==2){
                            // Codes other than 0, 1 and 2 change nothing on screen except that
                            // onCompleted hides progress.
                            view.startActivation();
                        }

                    }
                });


    }

    @Override
    public void validate(String userName, String password) {

        boolean validate = true ;
        // Progress is shown before the checks and hidden again on failure. Both fields are always
        // checked, so errors for both can appear together.
        view.showProgress(true);

        if(TextUtils.isEmpty(userName)){
            validate = false;
            view.showEmptyNumber();
        }else{
            // The number must be all digits and at least eight long: "12345678" passes, while
            // "1234567" and "1234-5678" fail.
            if(!userName.matches("[0-9]+") || userName.length() < 8){
                validate = false;
                view.showInvalidNumber();
            }
        }
        if(TextUtils.isEmpty(password)){
            validate = false;
            view.showEmptyPassword();
        }else{
            // Only the length of the password is checked: "abc" fails and "abcd" passes.
            if(password.length() < 4){
                validate = false;
                view.showInvalidPassword();
            }
        }

        if(!validate){
            view.showProgress(false);
            return;
        }
        login(userName,password);


    }

    @Override
    public void changeLanguage(final String lang) {
        view.showProgress(true);
         // The server call gets null as its second argument. The language is stored locally and
         // the view's locale changed only after this call succeeds, so a failed request leaves the
         // app in its current language.
         Subscription subscription = pelvanixRepository.setLanguage(lang,null).observeOn(schedulerProvider.ui())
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
                 pelvanixRepository.setLanguage(lang);
                   view.setLocale(lang);
             }
         });
        subscriptions.add(subscription);


    }
}

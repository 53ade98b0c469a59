/*
 * Shows the full-screen splash, starts push setup and points the REST client at the saved store,
 * then tells the server the normalized app language. When that language request completes, it
 * opens the login prompt for a signed-out user or the store screen for a signed-in one. It then
 * finishes itself, so back does not return here. A failed request shows a network error, and the
 * push callbacks only log.
 */
package com.pelvanix.app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelvanix.app.BaseActivity;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.login.AccountActivity;
import com.pelvanix.app.rest.RestClient;
import com.pelvanix.app.store.StoreActivity;
import com.pelvanix.app.utils.LangUtils;
import com.pelvanix.app.utils.LocaleUtils;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.pushwoosh.fragment.PushEventListener;
import com.pushwoosh.fragment.PushFragment;

import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;

public class SplashActivity extends BaseActivity implements PushEventListener {

    public static final String TAG = SplashActivity.class.getSimpleName();

    public static final int SPLASH_DELAY = 3000;
    private PelvanixRepository pelvanixRepository;
    private String token;
    /**
     * Holds the language request started by setLanguage so onDestroy can cancel it; each call to
     * setLanguage, including the one from retryConnection, replaces it.
     */
    private Subscription languageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_splash);
        // Read synchronously and only written to the debug log below.
        token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Token", "Token value " + token);
        // Push setup errors are caught and logged so a failing push library cannot stop the splash
        // from reaching the next screen.
        try {
            PushFragment.init(this);
        } catch (Exception e) {
            Log.e("PushWooshEx", e.toString());
        }
        pelvanixRepository = PelvanixRepository.getInstance(
                PelvanixLocalDataSource.getInstance(getApplicationContext()),
                PelvanixRemoteDataSource.getInstance()
        );
        // A saved store whose code is not "mishrif" (compared ignoring case) sets up the client
        // with that code, and a code of "mishrif" or "MISHRIF" sets it up with an empty string.
        // With no saved store the client is left as it was.
        if (pelvanixRepository.getSavedStore() != null
                && !pelvanixRepository.getSavedStore().getStoreCode().equalsIgnoreCase("mishrif")){
            RestClient.setupRestClient(pelvanixRepository.getSavedStore().getStoreCode());
        } else if (pelvanixRepository.getSavedStore() != null
                && pelvanixRepository.getSavedStore().getStoreCode().equalsIgnoreCase("mishrif")) {
            RestClient.setupRestClient("");
        }
        setLanguage(LangUtils.getLanguage(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the instance id asynchronously; the listener is tied to this activity, so it is
        // dropped once the activity stops, and the new token is only logged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e("newToken",newToken);

            }
        });
    }

    /**
     * Maps any language string to "ar" or "en", and a string containing "ar" wins first. So
     * "ar_KW" gives "ar", "en-US" gives "en", and anything else, such as "fr", falls back to "en".
     */
    private void setLanguage(String lang) {
        if (lang.contains("ar")) {
            lang = "ar";
        } else if (lang.contains("en")) {
            lang = "en";
        } else {
            lang = "en";
        }
        // A final copy, since lang is reassigned above and the subscriber below needs it.
        final String finalLang = lang;
        // The screens that follow show the language that the server is told.
        LocaleUtils.setLocale(new Locale(lang));
        LocaleUtils.updateConfig(this, getBaseContext().getResources().getConfiguration());
        // The request runs on the computation scheduler and delivers on the UI thread; it is
        // resubscribed up to three times before onError fires.
        languageSubscription = this.pelvanixRepository.setLanguage(lang, null)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().computation())
                .retry(3)
                .subscribe(new Subscriber<GenericResponse>() {
                    // The response code is not checked here, so when the stream completes the user
                    // moves on even after onNext has shown a server error.
                    @Override
                    public void onCompleted() {
                        Intent intent;
                        if(!pelvanixRepository.isLoggedIn()) {
                            intent = new Intent(SplashActivity.this, AccountActivity.class);
                            intent.putExtra(AccountActivity.ARG_PROCESS, AccountActivity.PROCESS_LOGIN_PROMPT_AFTER_SPLASH);
                        } else {
                            intent = new Intent(SplashActivity.this, StoreActivity.class);
                            // Only the store route receives the normalized language, under the
                            // "lang" extra.
                            intent.putExtra(StoreActivity.PROCESS, StoreActivity.EXTRA_LOGGED_IN);
                            intent.putExtra("lang", finalLang);
                        }
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only once the retries are used up.
                        showNetworkError();
                    }

                    @Override
                    public void onNext(GenericResponse response) {
                        // Code 0 means success; any other code shows the server's message.
                        if (response.getCode() != 0) {
                            showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the server answers starts no next screen.
        languageSubscription.unsubscribe();
    }

    @Override
    public void retryConnection() {
        super.retryConnection();
        // Uses the device default language rather than LangUtils as onCreate does; setLanguage
        // then narrows it to "ar" or "en".
        String locale = Locale.getDefault().getLanguage();
        setLanguage(locale);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands intents that reach the already running activity to PushFragment as well.
        PushFragment.onNewIntent(this, intent);
    }

    @Override
    public void doOnRegistered(String registrationId) {
        Log.i(TAG, "Registered for pushes: " + registrationId);
    }

    @Override
    public void doOnRegisteredError(String errorId) {
        Log.e(TAG, "Failed to register for pushes: " + errorId);
    }

    @Override
    public void doOnMessageReceive(String message) {
        Log.i(TAG, "Notification opened: " + message);
    }

    @Override
    public void doOnUnregistered(String s) {
        Log.i(TAG, "Unregistered from pushes: " + s);
    }

    @Override
    public void doOnUnregisteredError(String s) {
        Log.e(TAG, "Failed to unregister from pushes: " + s);
    }
}

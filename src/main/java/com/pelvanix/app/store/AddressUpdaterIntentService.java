/*
 * Sends one address to the server in the background, either as a new address or as an update to an
 * existing one. Callers use the two static start helpers, which wrap the Address with Parceler
 * into an intent tagged with an action. onHandleIntent unwraps it on the service's worker thread
 * and dispatches on that action to addAddress or updateAddress. Each of those subscribes to a
 * repository request, logs the outcome and stops the service when the request completes, while
 * errors are only logged.
 */
package com.pelvanix.app.store;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;

import org.parceler.Parcels;

import rx.Subscriber;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AddressUpdaterIntentService extends IntentService {

    private static final String TAG = "AddressUpdaterService";

    /**
     * These two action strings are the only ones onHandleIntent acts on; an intent with any other
     * action, or with none, is ignored.
     */
    private static final String ACTION_UPDATE_ADDRESS = "com.pelvanix.app.store.action.update.address";
    private static final String ACTION_ADD_ADDRESS = "com.pelvanix.app.store.action.add.address";
    /**
     * Key under which both start helpers store the wrapped Address and onHandleIntent reads it
     * back.
     */
    private static final String EXTRA_ADDRESS_MODEL = "address.model";

    public AddressUpdaterIntentService() {
        // The name passed to IntentService is used for its worker thread.
        super("AddressUpdaterIntentService");
    }

    /**
     * Starts this service to perform action Update Address with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */

    public static void startActionUpdateAddress(Context context, Address address) {
        Intent intent = new Intent(context, AddressUpdaterIntentService.class);
        intent.setAction(ACTION_UPDATE_ADDRESS);
        // Parcels.wrap turns the Address into a Parcelable so it fits in the intent;
        // onHandleIntent reverses this with Parcels.unwrap.
        intent.putExtra(EXTRA_ADDRESS_MODEL, Parcels.wrap(address));
        context.startService(intent);
    }

    /**
     * Same as startActionUpdateAddress except for the action, which routes the address to
     * addAddress instead.
     */
    public static void startActionAddAddress(Context context, Address address) {
        Intent intent = new Intent(context, AddressUpdaterIntentService.class);
        intent.setAction(ACTION_ADD_ADDRESS);
        intent.putExtra(EXTRA_ADDRESS_MODEL, Parcels.wrap(address));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPDATE_ADDRESS.equals(action)) {

                Bundle data = intent.getExtras();
                // The cast holds because the start helpers put only an Address under this key.
                final Address address = (Address) Parcels.unwrap(data.getParcelable(EXTRA_ADDRESS_MODEL));
                updateAddress(address);
            } else if (ACTION_ADD_ADDRESS.equals(action)) {
                Bundle data = intent.getExtras();
                final Address address = (Address) Parcels.unwrap(data.getParcelable(EXTRA_ADDRESS_MODEL));
                addAddress(address);
            }
        }
    }

    /**
     * Submits the address as new; the subscription runs asynchronously, so onHandleIntent returns
     * before the server answers.
     */
    private void addAddress(final Address address) {
        final PelvanixRepository pelvanixRepository = PelvanixRepository.getInstance(
                PelvanixLocalDataSource.getInstance(getApplicationContext()),
                PelvanixRemoteDataSource.getInstance()
        );
        pelvanixRepository.submitAddress(address, null)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().computation())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        // The repository's temporary address is cleared only on completion, so
                        // after an error it stays in place.
                        pelvanixRepository.setTempAddress(null);
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No retry is made here, and the failure is only logged.
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        // Code 0 is success; any other code is only logged.
                        if (response.getCode() == 0) {
                            Log.i(TAG, "Address got added successfully");
                        } else {
                            Log.e(TAG, "error - failed to update address");
                        }
                    }
                });
    }

    /**
     * Same flow as addAddress, but it calls the repository's updateAddress and leaves the
     * temporary address untouched.
     */
    private void updateAddress(final Address address) {
        PelvanixRepository pelvanixRepository = PelvanixRepository.getInstance(
                PelvanixLocalDataSource.getInstance(getApplicationContext()),
                PelvanixRemoteDataSource.getInstance()
        );
        pelvanixRepository.updateAddress(address, null)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().computation())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        if (response.getCode() == 0) {
                            Log.i(TAG, "Address got updated successfully");
                        } else {
                            Log.e(TAG, "error - failed to update address");
                        }
                    }
                });
    }
}

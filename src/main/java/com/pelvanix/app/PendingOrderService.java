package com.pelvanix.app;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.pelvanix.app.data.model.OrderCountModel;
import com.pelvanix.app.data.model.OrderCountResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.eventbus.AppUpdateEventBus;
import com.pelvanix.app.utils.eventbus.MissingOrderEventBus;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;

import rx.Subscriber;
import rx.Subscription;

/**
 * Started by HomeActivity on every resume. Each start asks the server for the order totals once and
 * posts what HomeActivity shows: a MissingOrderEvent while an order waits for the customer's choice
 * of alternatives, and an AppUpdateEvent when the server knows a newer app version. HomeActivity
 * only listens while it is resumed, so the service stops itself after the answer.
 */
public class PendingOrderService extends Service {

    private static final String TAG = "PendingOrderService";

    private Subscription subscription;
    private int lastStartId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // A start that arrives while a request is running is answered by that request.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = PelvanixRepository.create(getApplicationContext()).getOrderCount(null)
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribeOn(SchedulerProvider.getInstance().computation())
                    .subscribe(new Subscriber<OrderCountResponse>() {
                        @Override
                        public void onCompleted() {
                            stopSelf(lastStartId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, e.toString());
                            stopSelf(lastStartId);
                        }

                        @Override
                        public void onNext(OrderCountResponse response) {
                            // Guests get a non-zero code and no model.
                            if (response.getCode() == 0 && response.getModel() != null) {
                                postEvents(response.getModel());
                            }
                        }
                    });
        }
        return START_NOT_STICKY;
    }

    private void postEvents(OrderCountModel model) {
        if (model.getMissing() > 0) {
            MissingOrderEventBus.getInstance().post(new MissingOrderEvent(model.getMissing(), model.getMissingId()));
        }
        // A version code of 0 from the server means no update is announced.
        if (model.getAndroidVersion() > getVersionCode()) {
            AppUpdateEventBus.getInstance().post(new AppUpdateEvent());
        }
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The server announces a newer version; HomeActivity offers to open the store page.
     */
    public static class AppUpdateEvent {
    }

    /**
     * count orders wait for the customer's choice; orderId is the number of one of them, which
     * HomeActivity opens in PendingOrderActivity.
     */
    public static class MissingOrderEvent {
        private final int count;
        private final String orderId;

        public MissingOrderEvent(int count, String orderId) {
            this.count = count;
            this.orderId = orderId;
        }

        public int getCount() {
            return count;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}

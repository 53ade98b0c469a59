/*
 * Holds the pending-order logic behind PendingOrderContract.View. loadOrder fetches order details
 * through PelvanixRepository, hands the view a copied item list and header, and records the order
 * id. The view's addAlt and cancelOrder calls fill altsMap, and sendAlts submits that map for the
 * recorded id. Requests run on the computation scheduler, deliver on the UI scheduler, retry three
 * times and are held in one CompositeSubscription that unsubscribe clears. loadOrder has to
 * succeed before sendAlts, because itemsCount and orderId come from its response.
 */
package com.pelvanix.app.pendingorder;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.OrderHistoryDetailResponse;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class PendingOrderPresenter implements PendingOrderContract.Presenter {

    private static final String TAG = "PendingOrderPresenter";

    @NonNull
    PelvanixRepository repository;
    @NonNull
    CompositeSubscription subscriptions;
    @NonNull
    BaseSchedulerProvider schedulerProvider;
    @NonNull
    PendingOrderContract.View view;
    /**
     * Null until loadOrder receives a successful response.
     */
    public String orderId;
    /**
     * Request parameters: the "cancel" flag, a "reason" once cancelled, and one "product[id]"
     * entry per item that has a selection.
     */
    private Map<String, String> altsMap;
    /**
     * The number of order items plus one, so it matches the map size once every item has a
     * selection alongside the "cancel" key.
     */
    private int itemsCount;

    public PendingOrderPresenter(@NonNull PendingOrderContract.View view, @NonNull PelvanixRepository repository,
                                 @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        altsMap = new HashMap<>();
        // Seeding "cancel" means the lookup in sendAlts never returns null, and the key counts
        // toward the map size.
        altsMap.put("cancel", "false");
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void sendAlts() {
        // Example: 3 items give itemsCount 4; the map starts at size 1 and reaches 4 after
        // selections for 3 distinct products, so the request goes out; with 2 selected, size 3
        // shows the error. Once cancelled, the check is skipped.
        if (altsMap.get("cancel").equalsIgnoreCase("false") &&
                altsMap.size() != itemsCount) {
            view.showError(PendingOrderFragment.ERROR_CODE_MISSING_ALTS);
        } else {
            view.showProgress(true);

            // Submits the whole map with a null second argument and the order id recorded by
            // loadOrder.
            subscriptions.add(repository.sendMissingItems(altsMap, null,
                    orderId).observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.computation())
                    .retry(3).subscribe(new Subscriber<GenericResponse>() {
                @Override
                public void onCompleted() {
                    view.showProgress(false);
                }

                @Override
                public void onError(Throwable e) {
                    view.showProgress(false);
                    view.showNetworkError();
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onNext(GenericResponse response) {
                    // Code 0 means success and closes the screen; any other code shows the
                    // server's message.
                    if (response.getCode() == 0) { view.finish(); }
                    else { view.showError(response.getMsg()); }
                }
            }));
        }
    }

    @Override
    public void loadOrder(String orderNumber) {
        view.showProgress(true);

        subscriptions.add(repository.getOrderHistoryDetail(orderNumber, null)
                .observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.computation())
                .retry(3).subscribe(new Subscriber<OrderHistoryDetailResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showNetworkError();
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(OrderHistoryDetailResponse response) {
                        if (response.getCode() == 0) {
                            // Plus one accounts for the "cancel" key that altsMap always holds.
                            itemsCount = response.getOrderHistoryDetailModel().getItems().size() + 1;
                            modifyAltsList(response);
                            boolean sameStore = true;
                            // Store codes are compared, trimmed and case-insensitively, only when
                            // the repository has a store name saved.
                            if (repository.getStoreName() != null) {
                                String orderStoreCode = response.getOrderHistoryDetailModel().getStoreCode().trim();
                                String currentStoreCode = repository.getStoreCode().trim();
                                sameStore = orderStoreCode.equalsIgnoreCase(currentStoreCode);
                            }
                            view.setHeader(response.getOrderHistoryDetailModel().getOrderId(),
                                    response.getOrderHistoryDetailModel().getStore());
                            // Stored for the sendAlts request.
                            setOrderId(response.getOrderHistoryDetailModel().getOrderId());
                        } else { view.showError(response.getMsg()); }
                    }
                }));
    }

    private void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Builds the display list, appending a cancel option to each item's alternatives.
     */
    private void modifyAltsList(OrderHistoryDetailResponse response) {
        // Builds copies, so the response's own items and alternatives lists are left unchanged;
        // each copy gets the original alternatives plus a trailing CancelBtn, together with the
        // name, product id, price, sku, quantity and picture.
        List<OrderHistoryItem> items = new ArrayList<>();
        for (OrderHistoryItem item : response.getOrderHistoryDetailModel().getItems()) {
            List alts = new ArrayList<>();
            alts.addAll(item.getAlts());
            alts.add(new PendingOrderFragment.CancelBtn());
            OrderHistoryItem copy = new OrderHistoryItem("", alts);
            copy.setName(item.getName());
            copy.setProductId(item.getProductId());
            copy.setPrice(item.getPrice());
            copy.setSku(item.getSku());
            copy.setQty(item.getQty());
            copy.setPicUrl(item.getPicUrl());
            items.add(copy);
        }

        view.showOrder(items);
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every held request but leaves the composite usable, so a later
        // loadOrder can add to it again.
        subscriptions.clear();
    }


    @Override
    public void addAlt(String productId, String altValue) {
        // Example: product id " 42 " becomes the key "product[42]". Choosing again for the same
        // product overwrites its entry, so the map size never counts a product twice.
        String key = String.format("product[%s]", productId.trim());
        altsMap.put(key, altValue);
    }

    @Override
    public void cancelOrder(String reason) {
        // Only updates the map; the next sendAlts sees "true", skips the completeness check, and
        // submits the cancellation with this reason.
        altsMap.put("cancel", "true");
        altsMap.put("reason", reason);
    }
}

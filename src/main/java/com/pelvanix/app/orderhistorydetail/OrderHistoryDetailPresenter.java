/*
 * Loads one past order from the repository into the view, and turns past order lines back into
 * cart entries. loadOrder subscribes to the repository's detail stream and shows progress until
 * the stream completes or fails. On a success code it fills the view and stores the tracking list,
 * status label and store name for the fragment to read later through the getters. Subscriptions go
 * into one CompositeSubscription that unsubscribe clears, which drops results that arrive
 * afterwards. The constructor registers itself with the view, so view and presenter reference each
 * other.
 */
package com.pelvanix.app.orderhistorydetail;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.OrderHistoryDetailModel;
import com.pelvanix.app.data.model.OrderHistoryDetailResponse;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.TrackingItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI ({@link OrderHistoryDetailFragment}), retrieves the data and updates the
 * UI as required.
 */
public class OrderHistoryDetailPresenter implements OrderHistoryDetailContract.Presenter {

    private static final String TAG = "ConfirmOrderPresenter";

    @NonNull
    OrderHistoryDetailContract.View view;

    @NonNull
    PelvanixRepository repository;

    @NonNull
    BaseSchedulerProvider schedulerProvider;

    /**
     * Holds every load subscription. clear() unsubscribes them but keeps the container usable for
     * later loads.
     */
    @NonNull
    CompositeSubscription subscriptions;

    /**
     * Set only by a successful onNext; null before that.
     */
    private List<TrackingItem> tracking;

    private String orderStatus;

    private String storeName;

    public OrderHistoryDetailPresenter(@NonNull OrderHistoryDetailContract.View view, @NonNull PelvanixRepository repository,
                                       @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void reorder(List<OrderHistoryItem> orderItems) {
        ProductModel product;
        for (OrderHistoryItem item : orderItems) {
            product = new ProductModel();
            product.setEntityId(item.getProductId());
            product.setName(item.getName());
            product.setPrice(item.getPrice());
            product.setImageUrl(item.getPicUrl());

            int quantity = (int) Double.parseDouble(item.getQty());
            for (int i = 0 ; i < quantity ; i++) {
                repository.addToCart(product);
            }
        }
        // Open cart
        if (orderItems.size() > 0) {
            view.openCart();
        }
    }

    @Override
    public void loadOrder(final String orderNumber) {
        // Progress is shown before subscribing; onCompleted or onError hides it again.
        view.showProgress(true);
        // Callbacks are delivered on the UI scheduler while the request runs on the computation
        // scheduler. retry(3) resubscribes up to three times after an error, so onError sees only
        // the fourth failure.
        Subscription subscription = repository.getOrderHistoryDetail(orderNumber, null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<OrderHistoryDetailResponse>() {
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
                    public void onNext(OrderHistoryDetailResponse orderHistoryDetailResponse) {
                        // Only code 0 fills the view. Any other code shows the response message
                        // and leaves the shown fields and the stored tracking data as they were.
                        if (orderHistoryDetailResponse.getCode() == 0) {
                            OrderHistoryDetailModel orderModel = orderHistoryDetailResponse.getOrderHistoryDetailModel();
                            view.showOrder(orderModel.getItems());
                            view.showAddress(orderModel.getAddress().getShippingAddress().getAddressname());
                            // Money values arrive as strings and are parsed here; "1.500" becomes
                            // 1.5 before the view formats it.
                            view.showDeliveryFee(Double.parseDouble(orderModel.getShippingAmount()));
                            view.showSubtotal(Double.parseDouble(orderModel.getSubtotal()));
                            view.showTotal(Double.parseDouble(orderModel.getTotalDue()));
                            setTracking(orderModel.getTracking());
                            setOrderStatus(orderModel.getStatusLabel());
                            setStoreName(orderModel.getStore());

                            // Hides reorder when the repository has a store name and the order's
                            // store code differs from the repository's. The codes are compared
                            // ignoring case and surrounding spaces, so " ab " matches "AB".
                            if (repository.getStoreName() != null && !orderModel.getStoreCode().trim().equalsIgnoreCase(
                                    repository.getStoreCode().trim())) {
                                OrderHistoryDetailPresenter.this.view.hideReorderBtn();
                            }
                        } else {
                            view.showError(orderHistoryDetailResponse.getMsg());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Nothing happens here; the fragment starts loading by calling loadOrder directly.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    private void setTracking(List<TrackingItem> tracking) {
        this.tracking = tracking;
    }

    @Override
    public List<TrackingItem> getTracking() {
        return tracking;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public String getStoreName() {
        return storeName;
    }
}

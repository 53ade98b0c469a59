/*
 * Declares the two interfaces through which an order-detail screen and its presenter talk. The
 * presenter pushes order lines, the address, money amounts, progress and errors to the view. The
 * view forwards reorder and load requests to the presenter and reads tracking data back from it.
 */
package com.pelvanix.app.orderhistorydetail;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.OrderHistoryItem;
import com.pelvanix.app.data.model.TrackingItem;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface OrderHistoryDetailContract {
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void showOrder(List<OrderHistoryItem> orderItems);

        void showAddress(String address);

        void showSubtotal(double subtotal);

        void showDeliveryFee(double deliveryFee);

        void showTotal(double total);

        void hideReorderBtn();

        void openCart();

        void showError(String errorMessage);

        void showNetworkError();
    }

    interface Presenter extends BasePresenter {
        void reorder(List<OrderHistoryItem> orderItems);

        void loadOrder(String orderNumber);

        /**
         * In the presenter shown, this and the two getters below return what the last successful
         * load stored, and are null until then.
         */
        List<TrackingItem> getTracking();

        String getOrderStatus();

        String getStoreName();
    }
}

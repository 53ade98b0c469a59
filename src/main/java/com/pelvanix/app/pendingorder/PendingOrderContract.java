/*
 * Declares the presenter and view pair for the pending-order screen. The presenter loads an order
 * by number, collects chosen alternatives, sends them or cancels the order with a reason. The view
 * shows the header, items, progress and errors.
 */
package com.pelvanix.app.pendingorder;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.OrderHistoryItem;

import java.util.List;

public interface PendingOrderContract {

  interface Presenter extends BasePresenter {
    void loadOrder(String orderNumber);

    void addAlt(String productId, String altValue);

    void sendAlts();

    void cancelOrder(String reason);
  }

  interface View extends BaseView<Presenter> {
    void setHeader(String orderNumber, String storeName);

    /**
     * Errors come either as a resource id or as ready text.
     */
    void showError(int error);

    void showError(String error);

    void showProgress(boolean showProgress);

    void showNetworkError();

    void showOrder(List<OrderHistoryItem> itemList);

    void finish();
  }
}

package com.pelvanix.app.orderhistory;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.OrderHistoryModel;

import java.util.List;

/**
 * Specifies the contract between the view and the presenter for the order history feature
 */
public interface OrderHistoryContract {

    /**
     * showProgress(true) hides the list and shows the indicator; false does the reverse.
     */
    interface View extends BaseView<Presenter> {

        void showProgress(boolean show);

        void showOrderHistory(List<OrderHistoryModel> orderHistoryModel);

        void showError(String msg);

    }

    /**
     * Both loads fill the view through showOrderHistory and differ only in which orders are
     * requested.
     */
    interface Presenter extends BasePresenter {

        void loadOrderHistory();

        void loadPendingOrders();

    }
}

/*
 * Pairs the account screen's presenter and view interfaces. The presenter loads account data and
 * order counts or logs out, then drives the view through these display callbacks.
 */
package com.pelvanix.app.account;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.AccountModel;

public class AccountContract {
    interface Presenter extends BasePresenter {
        void checkAccountInfo();

        void logout();

        void loadOrdersCount();
    }

    interface View extends BaseView<Presenter> {
        void showProgress(boolean visible);

        void showUserData(AccountModel accountModel);

        void showLogin();

        void showError();

        void finish();

        /**
         * Counts arrive as strings that the presenter builds from the numeric model fields.
         */
        void showOrderCount(String s);

        void showPendingOrderCount(String s);

        void showCreatedAt(String createdAt);

        void showNetworkError();
    }
}

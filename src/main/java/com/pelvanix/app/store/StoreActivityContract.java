/*
 * Pairs the store screen's view and presenter: the presenter fetches the account name, join date
 * and order count and handles language changes, and the view shows them or falls back to login or
 * a reset state.
 */
package com.pelvanix.app.store;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;

public interface StoreActivityContract {
    interface View extends BaseView<Presenter> {
        void showLogin();

        void reset();

        void showFullName(String fullName);

        void showCreatedAt(String createdAt);

        void showOrderCount(String ordersCount);

        void setLocale(String locale);
    }
    interface Presenter extends BasePresenter {
        void checkAccountInfo();

        void logout();

        void loadFullName();

        void loadOrdersCount();

        void changeLanguage(String language);

        void setSelectedAddressId(String addressId);
    }
}

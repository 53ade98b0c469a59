/*
 * Defines the two sides of the login screen. View lists the feedback and navigation the presenter
 * can ask for: validation errors, progress, locale, activation or shopping, and passing on a
 * temporary address or account tags. Presenter lists the actions the screen triggers: login,
 * validation and language change.
 */
package com.pelvanix.app.login;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.data.model.Address;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void setLocale(String locale);

        void showEmptyNumber();

        void showEmptyPassword();

        void showInvalidNumber();

        void showInvalidPassword();

        void showProgress(boolean isActive);

        void showError(String error);

        void showNetworkError();

        void startActivation();

        void startShopping();

        void sendTempAddress(Address address);

        void setTags(AccountModel accountModel);

    }

    interface Presenter extends BasePresenter {

        void login(String username, String password);

        void changeLanguage(String language);

        void validate(String username, String password);

    }

}

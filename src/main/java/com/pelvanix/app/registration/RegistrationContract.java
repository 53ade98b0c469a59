/*
 * Pairs a registration and account-edit screen with the logic behind it. The Presenter takes raw
 * form input and account actions. It answers through View callbacks that show progress, fill or
 * flag fields, report errors and move on to shopping or verification. The editAccount flag lets
 * one presenter serve both new registrations and edits of an existing account.
 */
package com.pelvanix.app.registration;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.AccountModel;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.Register;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RegistrationContract {
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);
        void startShopping();
        void startVerification();
        void sendTempAddress(Address address);
        void onAccountUpdated();
        void showAccountInfo(AccountModel accountModel);
        void setTags(AccountModel accountModel);

        void showInvalidPhone();
        void showInvalidEmail();
        void showEmptyName();
        void showEmptyMobile();
        void showEmptyEmail();
        void showEmptyPassword();
        void showEmptyConfirmPassword();
        void showInvalidPassword();
        void showPasswordMismatch();
        void showError(String message);

    }

    interface Presenter extends BasePresenter {
        /**
         * The fragment passes gender as 1 (male) or 2 (female), and editAccount tells the
         * presenter which kind of submit this is.
         */
        void validateData(String name, String mobile, String stakeholder, String email, String password, String confirmPassword, int gender, boolean editAccount );
        void register(Register register);
        /**
         * In edit mode the fragment passes the old password first and the new one second.
         */
        void updatePassword(String password, String newPassword);
        void editAccount(Register register);
        void checkAccountInfo();
    }
}

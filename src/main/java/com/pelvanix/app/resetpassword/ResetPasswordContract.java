/*
 * Pairs the reset-password screen's view, which shows progress, errors and success, with a
 * presenter that starts a reset for a phone number.
 */
package com.pelvanix.app.resetpassword;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;

public class ResetPasswordContract {

    interface View extends BaseView<Presenter> {

        void showProgress(boolean active);

        void showError(String msg);

        void showError(int code);

        void onResetSuccess();

        void showNetworkError();

    }

    interface Presenter extends BasePresenter {


        void resetPassword(String number);

    }

}

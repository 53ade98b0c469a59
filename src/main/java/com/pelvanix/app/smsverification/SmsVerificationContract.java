/*
 * Pairs the SMS code screen with its presenter: the view forwards verify and resend requests, and
 * the presenter reports progress, messages, errors and success back to it.
 */
package com.pelvanix.app.smsverification;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;

public class SmsVerificationContract {

    interface Presenter extends BasePresenter {

        void verify(String code);

        void resendActivationCode();


    }

    interface View extends BaseView<Presenter> {

        void showProgress(boolean show);

        void showActivationResendMessage();

        void showError(String message);

        void showNetworkError();

        void startShopping();
    }
}

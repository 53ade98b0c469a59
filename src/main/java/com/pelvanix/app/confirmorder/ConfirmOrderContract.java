/*
 * Defines the two sides of the confirm-order screen. The View methods let the presenter show the
 * cart, its price lines, progress, errors, login and checkout. The Presenter methods let the view
 * load, change, check and submit the order. Both extend base interfaces, and the view receives its
 * presenter through setPresenter.
 */
package com.pelvanix.app.confirmorder;

import android.content.Context;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.ProductModel;

import java.util.List;

public class ConfirmOrderContract {

    interface View extends BaseView<Presenter> {

        void showProgress(boolean isProgress);

        void showCheckout();

        void showError(String msg);

        void showCart(List<ProductModel> products);

        void showSubtotal(double price);

        void showTotal(double price);

        void showDeliveryFee(double price);

        void showOperationFee(double price);

        void showLogin();

        void refresh();

        void closeView();
    }

    interface Presenter extends BasePresenter {

        void loadOrder();

        void deleteProduct(ProductModel productModel);

        void onItemClickListener(ProductModel productModel, int position, Context context);

        void checkAccountInfo();

        void confirmOrder();

        void sendCart();

        boolean isAboveMinValue();

        double getMinValue();

    }
}

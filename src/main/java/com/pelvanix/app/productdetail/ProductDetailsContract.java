/*
 * Declares the two roles of a product detail screen. The presenter loads a product by id and
 * changes its cart quantity. The view shows the details, progress, errors, toasts and the
 * product's cart count.
 */
package com.pelvanix.app.productdetail;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.ProductDetail;
import com.pelvanix.app.data.model.ProductModel;

public class ProductDetailsContract {
    interface View extends BaseView<Presenter> {
        void showDetails(ProductDetail model);

        void showProgress(boolean show);

        void showError(String msg);

        void showToast(int msgId);

        void setProductCartCount(int count);
    }

    interface Presenter extends BasePresenter {
        void loadDetails(String id);

        boolean addToCart(ProductModel model);

        boolean subtractFromCart(ProductModel model);
    }
}

/*
 * Pairs the view and presenter interfaces of the home screen. The presenter loads store, category,
 * slider and product data and hands each piece to a show method of the view. The view sends cart
 * changes and login checks back through the presenter.
 */
package com.pelvanix.app.home;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.model.TopSlider;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter>{

        void showToast(int res);

        void showBestSelling(List<ProductModel> list);

        void showTopSlider(List<TopSlider> images);

        void showStoreInfo(StoreInfo storeInfo);

        void setTags(String id);

        void showCategories(List<CategoryModel> categories);

        void showOffers(List<ProductModel> products);

        void showMainCategory(String imgUrl);

        /**
         * With formDataShown true, only the progress indicator is toggled, and the form's
         * visibility is left alone.
         */
        void showProgress(boolean show, boolean formDataShown);

        void showProgress(boolean show);

        void showError(String msg);

        void showNetworkError();
    }

    interface Presenter extends BasePresenter{
        boolean addToCart(ProductModel productModel);
        boolean subtractFromCart(ProductModel productModel);
        void loadStoreInfo();
        boolean isLoggedIn();
    }
}

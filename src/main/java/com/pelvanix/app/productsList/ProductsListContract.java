/*
 * Defines how the product list screen and its presenter talk to each other. The view passes
 * category loads, searches, paging and cart changes to the presenter. The presenter reports back
 * through the progress, loading-more, loading-state, empty-view and product-list callbacks. Search
 * paging takes its page number and size as strings, while category paging takes an int page.
 */
package com.pelvanix.app.productsList;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.ProductModel;

import java.util.List;

public interface ProductsListContract {
    interface Presenter extends BasePresenter {
        void getProducts(String categoryId);
        void searchForProducts(String searchQuery,String pageNumber, String pageSize);
        void loadMoreSearchResults(String searchQuery,String pageNumber, String pageSize);
        /**
         * These cart operations return the repository's boolean result, which the fragment passes
         * straight back to its adapter.
         */
        boolean addToCart(ProductModel productModel);
        boolean removeFromCart(ProductModel productModel);
        boolean subtractFromCart(ProductModel productModel);
        void loadMoreProducts(String categoryId, int pageNumber);
    }

    interface View extends BaseView<Presenter>{
        void showProgress(boolean isShowing);
        void showLoadingMore(boolean isShowing);
        void setLoadingState (boolean isLoading);
        void showError(String errorMessage);
        void showProducts(List<ProductModel> productModels);
        void showToast(int messageResourceId);
        void searchForProducts(String searchQuery);
        void showEmptyView();
    }
}

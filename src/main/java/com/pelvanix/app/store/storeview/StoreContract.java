/*
 * Pairs the store screen's presenter and view. The presenter loads stores for a location, saves a
 * chosen store, clears the cart and flattens stores into a list of rows. The view shows progress,
 * errors, filters and the store list, and opens home. The header-string methods expose text from
 * the view's resources to code that holds only the View.
 */
package com.pelvanix.app.store.storeview;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.Store;
import com.pelvanix.app.data.model.StoresItem;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface StoreContract {

    interface Presenter extends BasePresenter {
        void loadStores(double lat, double lng);

        void saveRegion(StoresItem region, String language);

        void invalidateCart();

        List<Object> flattenStores(List<Store> storeList);

        String previouslySelectedStoreName();

        void getStoreInfo();
    }

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void showError(int error);

        void showError(String message, String title);

        void showFilters(List<String> filters);

        void startHome();

        void showStoreList(List<Object> filteredStores, String previousCity);

        String getHypermarketHeaderString();

        String getSuperMarketHeaderString();

    }

}

/*
 * Declares the view–presenter pair for the region screen: the presenter loads regions, and the
 * view receives progress state, the mixed list or errors.
 */
package com.pelvanix.app.region;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;

import java.util.List;

public class RegionContract {
    interface Presenter extends BasePresenter {

        void loadRegions();
    }

    interface View extends BaseView<Presenter> {

        void showProgress(boolean active);

        void showRegions(List<Object> regions);

        void showError(String title, String message);

        void showError(int stringRes);
    }
}

/*
 * Defines the two sides of the address form. The View shows progress, messages, errors, a region
 * chooser and stores, sets or maps regions, and can dismiss itself. The Presenter loads, lists and
 * selects regions and adds, updates or temporarily saves an Address.
 */
package com.pelvanix.app.address;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.RegionModel;

import java.util.List;

public class AddressContract {
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void showRegionsChooser(CharSequence[] regions);

        void setRegion(RegionModel region);

        void showMessage(String message);

        void mapRegion(List<RegionModel> regionModels);

        void dismiss();

        void showStores(Address address);

        void showMobileNumber(String mobileNumber);

        void showError(String errorMessage);

        void showNetworkError();

    }

    interface Presenter extends BasePresenter {
        /**
         * position is the index the user checked in the dialog built by showRegionsChooser.
         */
        void addRegion(int position);

        void fetchRegions();

        void showRegions();

        int getRegionId();

        void addNewAddress(Address address);

        void updateAddress(Address address);

        List<RegionModel> getRegions();

        void saveTempAddress(Address address);
    }

}

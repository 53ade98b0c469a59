/*
 * Pairs the address list screen's view and presenter: the presenter loads addresses, deletes them
 * and sets the shipping address, and reports back through the view's progress, list, empty, error
 * and checkout callbacks.
 */
package com.pelvanix.app.addresslist;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.AddressModel;

import java.util.List;

public class AddressListContract {
  interface View extends BaseView<Presenter> {

    void showProgress(boolean show);

    void showAddressList(List<AddressModel> addresses);

    void moveToCheckout(AddressModel addressModel);

    void showError(String error);

    void showEmptyView();
  }

  interface Presenter extends BasePresenter {
    void loadAddresses();

    void setShippingAddress(AddressModel addressModel);

    void deleteAddress(AddressModel addressModel);
  }
}

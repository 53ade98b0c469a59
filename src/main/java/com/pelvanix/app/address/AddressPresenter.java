/*
 * Drives the address entry screen: it fills the name and phone fields of an Address from values
 * the repository holds, submits new or edited addresses, loads regions, and records which region
 * the user picked. The three network calls (submit, update, region fetch) each run on the
 * computation scheduler, deliver on the UI scheduler and retry up to three times. Each then
 * toggles the view's progress indicator and reports either the server message or a network error.
 * Region picking relies on regionModelList: showRegions builds chooser labels from it, and
 * addRegion reads the same list by the chosen position.
 */
package com.pelvanix.app.address;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.CityModel;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class AddressPresenter implements AddressContract.Presenter {

  private static final String TAG = "AddressListPresenter";

  @NonNull private AddressContract.View view;

  @NonNull private PelvanixRepository pelvanixRepository;

  @NonNull private BaseSchedulerProvider schedulerProvider;

  private CompositeSubscription subscription;

  private List<RegionModel> regionModelList;

  /**
   * Stays -1 until addRegion runs, so getRegionId returns -1 when no region has been chosen.
   */
  private int regionId = -1;

  public AddressPresenter(@NonNull AddressContract.View view,
      @NonNull BaseSchedulerProvider schedulerProvider,
      @NonNull PelvanixRepository pelvanixRepository) {
    this.view = view;
    this.schedulerProvider = schedulerProvider;
    this.pelvanixRepository = pelvanixRepository;
    this.subscription = new CompositeSubscription();
    this.regionModelList = new ArrayList<>();
    // Registering with the view comes last, so every field is set before the view can call back
    // into the presenter.
    this.view.setPresenter(this);
  }

  @Override public void subscribe() {
    view.showMobileNumber(pelvanixRepository.getMobileNumber());
  }

  @Override public void unsubscribe() {

  }

  /**
   * Response code 0 means success: the message is shown and the view is dismissed. Any other code
   * only shows the message and leaves the form open, so the user can correct it and submit again.
   */
  @Override public void addNewAddress(Address address) {
    addFullName(address);
    // A null or an empty telephone both fall back to the account's mobile number, so the submitted
    // address carries a phone number even when the field was left blank.
    if (address.getTelephone() == null) {
      address.setTelephone(pelvanixRepository.getMobileNumber());
    } else if (address.getTelephone().isEmpty()) {
      address.setTelephone(pelvanixRepository.getMobileNumber());
    }
    view.showProgress(true);
    pelvanixRepository//
        .submitAddress(address, null)//
        .observeOn(schedulerProvider.ui())//
        .subscribeOn(schedulerProvider.computation())//
        .retry(3)//
        .subscribe(new Subscriber<AccountResponse>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            view.showProgress(false);
            view.showNetworkError();
            view.showNetworkError();
            Log.e(TAG, e.toString());
          }

          @Override public void onNext(AccountResponse response) {
            view.showProgress(false);
            if (response.getCode() == 0) {
              view.showMessage(response.getMsg());
              view.dismiss();
            } else {
              view.showMessage(response.getMsg());
            }
          }
        });
  }

  /**
   * Same flow as addNewAddress but against the update endpoint. Showing progress before the phone
   * fallback makes no difference, because nothing is sent until the chain below is subscribed.
   */
  @Override public void updateAddress(Address address) {
    addFullName(address);
    view.showProgress(true);
    if (address.getTelephone() == null) {
      address.setTelephone(pelvanixRepository.getMobileNumber());
    } else if (address.getTelephone().isEmpty()) {
      address.setTelephone(pelvanixRepository.getMobileNumber());
    }
    pelvanixRepository//
        .updateAddress(address, null)//
        .observeOn(schedulerProvider.ui())//
        .subscribeOn(schedulerProvider.computation())//
        .retry(3)//
        .subscribe(new Subscriber<AccountResponse>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            view.showProgress(false);
            view.showNetworkError();
            Log.e(TAG, e.toString());
          }

          @Override public void onNext(AccountResponse response) {
            view.showProgress(false);
            if (response.getCode() == 0) {
              view.showMessage(response.getMsg());
              view.dismiss();
            } else {
              view.showMessage(response.getMsg());
            }
          }
        });
  }

  /**
   * Splits the stored full name on single spaces. For example, "Ana Maria Lopez" gives first name
   * "Ana" and last name "Maria", and the remaining parts are dropped. A single word such as "Ana"
   * becomes both first and last name. A double space, as in "Ana  Lopez", gives an empty last
   * name, because split keeps the empty piece between the spaces.
   */
  private void addFullName(Address address) {
    String[] names = pelvanixRepository.getFullName().split(" ");
    if (names.length > 1) {
      address.setFirstname(names[0]);
      address.setLastname(names[1]);
    } else {
      address.setFirstname(names[0]);
      address.setLastname(names[0]);
    }
  }

  /**
   * Progress is hidden on completion or error, not in onNext. The flattened region list goes to
   * the view through mapRegion.
   */
  @Override public void fetchRegions() {
    view.showProgress(true);
    pelvanixRepository//
        .regionsWithStores(null)//
        .observeOn(schedulerProvider.ui())//
        .subscribeOn(schedulerProvider.computation())//
        .retry(3)//
        .subscribe(new Subscriber<List<CityModel>>() {
          @Override public void onCompleted() {
            view.showProgress(false);
          }

          @Override public void onError(Throwable e) {
            view.showProgress(false);
            view.showNetworkError();
            Log.e(TAG, e.toString());
          }

          // Merges every city's regions into one list, in city order. For example, a city with 2
          // regions followed by one with 3 yields 5 entries.
          @Override public void onNext(List<CityModel> citiesList) {
            List<RegionModel> temp = new ArrayList<>();
            for (CityModel cityModel : citiesList) {
              temp.addAll(cityModel.getModel());
            }
            view.mapRegion(temp);
          }
        });
  }

  @Override public List<RegionModel> getRegions() {
    return regionModelList;
  }

  /**
   * Labels are built index for index from regionModelList, so chooser item i corresponds to
   * regionModelList.get(i). That is the position addRegion expects. An empty list gives an empty
   * chooser.
   */
  @Override public void showRegions() {
    CharSequence[] items = new CharSequence[regionModelList.size()];
    for (int i = 0; i < regionModelList.size(); i++) {
      items[i] = regionModelList.get(i).getName();
    }
    view.showRegionsChooser(items);
  }

  /**
   * position must be a valid index into regionModelList, or get throws IndexOutOfBoundsException
   * before regionId changes.
   */
  @Override public void addRegion(int position) {
    regionId = regionModelList.get(position).getRegionId();
    view.setRegion(regionModelList.get(position));
  }

  @Override public int getRegionId() {
    return regionId;
  }

  /**
   * The address is stored in the repository before the view is asked to show stores.
   */
  @Override public void saveTempAddress(Address address) {
    pelvanixRepository.setTempAddress(address);
    view.showStores(address);
  }
}

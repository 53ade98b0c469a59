/*
 * Loads, selects and deletes addresses for the list screen through the repository. Each request
 * runs on the computation scheduler, delivers on the UI scheduler and retries up to three times.
 * Its Subscription is added to one shared CompositeSubscription, so a single unsubscribe call
 * cancels every pending callback. Results reach the view as progress toggles, the list or empty
 * state, error text, or the go-ahead to checkout.
 */
package com.pelvanix.app.addresslist;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.ShippingResponse;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddressListPresenter implements AddressListContract.Presenter {

  private static final String TAG = "AddressListPresenter";

  @NonNull private AddressListContract.View view;

  @NonNull private BaseSchedulerProvider schedulerProvider;

  @NonNull private PelvanixRepository pelvanixRepository;

  private CompositeSubscription subscriptions;

  public AddressListPresenter(@NonNull AddressListContract.View view,
      @NonNull BaseSchedulerProvider schedulerProvider,
      @NonNull PelvanixRepository pelvanixRepository) {
    this.view = view;
    this.schedulerProvider = schedulerProvider;
    this.pelvanixRepository = pelvanixRepository;
    this.subscriptions = new CompositeSubscription();
    this.view.setPresenter(this);
  }

  @Override public void subscribe() {

  }

  @Override public void unsubscribe() {
    // clear() cancels all held subscriptions but leaves the composite usable, so later calls can
    // still add to it. CompositeSubscription.unsubscribe would instead cancel every later addition
    // immediately.
    subscriptions.clear();
  }

  /**
   * Progress is hidden in onCompleted rather than onNext, so it stays up until the stream ends. A
   * non-empty list is shown; an empty one switches to the empty view.
   */
  @Override public void loadAddresses() {
    view.showProgress(true);
    Subscription subscription = pelvanixRepository//
        .getAddressList(null)//
        .observeOn(schedulerProvider.ui())//
        .subscribeOn(schedulerProvider.computation())//
        .retry(3)//
        .subscribe(new Subscriber<List<AddressModel>>() {
          @Override public void onCompleted() {
            view.showProgress(false);
          }

          @Override public void onError(Throwable e) {
            view.showProgress(false);
            view.showError("Something went wrong");
            Log.e(TAG, e.toString());
          }

          @Override public void onNext(List<AddressModel> addressModels) {
            if (addressModels.size() > 0) {
              view.showAddressList(addressModels);
            } else {
              view.showEmptyView();
            }
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * Sends only the entity id. The final parameter lets onNext pass the same model to
   * moveToCheckout when the code is 0; any other code shows the server's message.
   */
  @Override public void setShippingAddress(final AddressModel addressModel) {
    view.showProgress(true);
    Subscription subscription = pelvanixRepository//
        .setShippingAddress(addressModel.getEntityId(), null)//
        .observeOn(schedulerProvider.ui())//
        .subscribeOn(schedulerProvider.computation())//
        .retry(3)//
        .subscribe(new Subscriber<ShippingResponse>() {
          @Override public void onCompleted() {
            view.showProgress(false);
          }

          @Override public void onError(Throwable e) {
            view.showProgress(false);
            view.showError("Something went wrong");
            Log.e(TAG, e.toString());
          }

          @Override public void onNext(ShippingResponse shippingResponse) {
            if (shippingResponse.getCode() == 0) {
              view.moveToCheckout(addressModel);
            } else {
              view.showError(shippingResponse.getMsg());
            }
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * No progress is shown and a successful reply is ignored; only a failure reaches the view.
   */
  @Override public void deleteAddress(final AddressModel addressModel) {
    Subscription subscription = pelvanixRepository//
        .deleteAddress(addressModel.getEntityId())//
        .observeOn(schedulerProvider.ui())//
        .subscribeOn(schedulerProvider.computation())//
        .retry(3)//
        .subscribe(new Subscriber<GenericResponse>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            view.showError("Something went wrong");
            Log.e(TAG, e.toString());
          }

          @Override public void onNext(GenericResponse response) {

          }
        });
    subscriptions.add(subscription);
  }
}

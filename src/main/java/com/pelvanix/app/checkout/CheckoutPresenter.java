/*
 * Drives the checkout screen by reading the cart, totals, stored address, delivery time and
 * payment methods from the repository and sending the user's choices back through it. Each request
 * is an Rx chain that subscribes on the computation scheduler and delivers to the view on the ui
 * scheduler. Every resulting Subscription joins one CompositeSubscription, which unsubscribe()
 * clears. Three flags record whether an address, a delivery time and a payment method have been
 * set, and order() checks all of them before it calls the repository. loadShippingMethods() stores
 * the shipping model that setDeliveryTimePosition() later indexes, so a delivery time can only be
 * picked after shipping methods have arrived.
 */
package com.pelvanix.app.checkout;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.DeliveryTimes;
import com.pelvanix.app.data.model.GenericResponse;
import com.pelvanix.app.data.model.OrderResponse;
import com.pelvanix.app.data.model.PromoCodeResponse;
import com.pelvanix.app.data.model.ShippingModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CheckoutPresenter implements CheckoutContract.Presenter {

    private static final String TAG = "CheckoutPresenter";
    @NonNull
    private CheckoutContract.View view;

    @NonNull
    private BaseSchedulerProvider schedulerProvider;

    @NonNull
    private PelvanixRepository repository;

    /**
     * Holds every request started here so unsubscribe() can cancel them together; clear() keeps
     * the container usable for a later subscribe().
     */
    private CompositeSubscription subscriptions;
    /**
     * Becomes true after setPaymentMethod gets a response with code 0, or through
     * setPaymentMethodAutoSelected; order() stops without it.
     */
    private boolean isPaymentMethodSelected = false;
    /**
     * Becomes true after setShippingMethod gets code 0, or at subscribe() when the repository
     * already holds a delivery time.
     */
    private boolean isDeliveryTimeSelected = false;
    /**
     * Set only through setShippingAddressSelected, including from getDefaultShippingAddress; it
     * gates both loadShippingMethods and order.
     */
    private boolean isAddressSelected = false;
    /**
     * First entry of the last shipping-methods response; it stays null until loadShippingMethods
     * delivers, and setDeliveryTimePosition reads it.
     */
    private ShippingModel shippingModel;

    public CheckoutPresenter(@NonNull CheckoutContract.View view,
                             @NonNull BaseSchedulerProvider schedulerProvider,
                             @NonNull PelvanixRepository repository) {

        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
        // The view is handed this presenter during construction, so it can call back as soon as
        // the presenter exists.
        this.view.setPresenter(this);
    }

    @Override
    public void loadCart() {

        // Failures here are only logged, so the view shows neither an error nor a cart when the
        // request fails.
        Subscription subscription = repository
                .getCartItems()
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<List<CartItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<CartItem> cartItems) {

                        // A null list is reported with the same generic code used for failed
                        // requests.
                        if (cartItems != null) {
                            view.showCart(cartItems);
                        } else {
                            view.showError(CheckoutFragment.MSG_CODE_SOMETHING_WENT_WRONG);
                        }
                    }
                });


        // Added so that unsubscribe() cancels a cart load that is still running.
        subscriptions.add(subscription);


    }

    @Override
    public void isLoyaltyStore() {

        // Reads a stored flag from the repository and makes no request.
        view.showLoyalty(repository.getStoreLoyalty());

    }


    @Override
    public void loadShippingMethods() {
        // Shipping methods are asked for only after an address is chosen; this is the same code
        // order() uses for a missing address.
        if (!isAddressSelected) {
            view.showError(CheckoutFragment.MSG_CODE_SHIPPING_ADDRESS);
            return;
        }
        // Progress is turned off again in onCompleted or onError, whichever ends the request.
        view.showProgress(true);
        Subscription subscription = repository
                .loadShippingMethods(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<List<ShippingModel>>() {
                    @Override
                    public void onCompleted() {

                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TimeError", String.valueOf(e.getMessage()));
                        view.showProgress(false);
                        view.showError(CheckoutFragment.MSG_CODE_SOMETHING_WENT_WRONG);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ShippingModel> shippingModels) {


                        // Only the first shipping model is kept; its code and delivery times are
                        // what setDeliveryTimePosition sends later.
                        shippingModel = shippingModels.get(0);
                        showDeliveryTimes(shippingModels);

                    }
                });


        subscriptions.add(subscription);

    }

    /**
     * Builds the titles in the same order as the model's delivery-time list, so position i picked
     * in the view is index i in setDeliveryTimePosition; for times A and B, the view gets ["A",
     * "B"], and picking 1 sends B's id.
     */
    private void showDeliveryTimes(List<ShippingModel> shippingModels) {


        List<DeliveryTimes> deliveryTimes = shippingModels.get(0).getDeliveryTimes();

        CharSequence[] deliveryTimesArray = new CharSequence[deliveryTimes.size()];

        for (int i = 0; i < deliveryTimesArray.length; i++) {
            deliveryTimesArray[i] = deliveryTimes.get(i).getTitle();
        }


        view.showDeliveryTimes(deliveryTimesArray);


    }


    @Override
    public void setPaymentMethod(String paymentMethod) {


        // Progress is shown before the request and hidden on completion or error.
        view.showProgress(true);
        Subscription subscription = repository
                .setPaymentMethod(paymentMethod, null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<GenericResponse>() {
                    @Override
                    public void onCompleted() {

                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {

                        view.showProgress(false);
                        view.showError(CheckoutFragment.MSG_CODE_SOMETHING_WENT_WRONG);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(GenericResponse genericResponse) {

                        // Only code 0 marks the payment method as chosen; any other code leaves
                        // the flag as it was and shows nothing.
                        if (genericResponse.getCode() == 0) {
                            isPaymentMethodSelected = true;
                        }


                    }
                });


        subscriptions.add(subscription);


    }

    @Override
    public void setDeliveryTimePosition(int position) {

        // Needs shippingModel from an earlier loadShippingMethods response and a position inside
        // its delivery-time list.
        DeliveryTimes deliveryTimes = shippingModel.getDeliveryTimes().get(position);
        // The title is passed along so the success callback can show it without another lookup.
        setShippingMethod(shippingModel.getCode(), deliveryTimes.getDeliverytimeId(), deliveryTimes.getTitle());


    }

    @Override
    public void setShippingMethod(String code, String deliveryTimeId, final String deliveryTime) {

        view.showProgress(true);
        Subscription subscription = repository
                .setShippingMethod(code, deliveryTimeId, null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<GenericResponse>() {
                    @Override
                    public void onCompleted() {

                        view.showProgress(false);

                    }

                    @Override
                    public void onError(Throwable e) {

                        view.showProgress(false);
                        view.showError(CheckoutFragment.MSG_CODE_SOMETHING_WENT_WRONG);

                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(GenericResponse genericResponse) {
                        // On code 0 the delivery time counts as chosen and its title is shown; any
                        // other code changes nothing and shows nothing.
                        if (genericResponse.getCode() == 0) {
                            isDeliveryTimeSelected = true;
                            view.showSelectedDeliveryTime(deliveryTime);
                        }

                    }
                });


        subscriptions.add(subscription);

    }


    /**
     * When the repository holds an address, it is shown and counted as selected, which lets
     * loadShippingMethods and order proceed without the user picking again.
     */
    public void getDefaultShippingAddress() {
        if (repository.getDeliveryAddress() != null) {

            view.setAddress(repository.getDeliveryAddress());
            setShippingAddressSelected(true);
        }
    }

    /**
     * The checks run in the order delivery time, payment method, address, and only the first one
     * missing is reported; each early return and each failure re-enables the confirm button so the
     * user can try again.
     */
    @Override
    public void order(String loyaltyCardNumber, String contributionNumber) {
        if (!isDeliveryTimeSelected) {

            view.showError(CheckoutFragment.MSG_CODE_DELIVERY_TIME);
            view.enableConfirmOrderBtn(true);
            return;
        }

        if (!isPaymentMethodSelected) {
            view.showError(CheckoutFragment.MSG_CODE_PAYMENT_METHOD);
            view.enableConfirmOrderBtn(true);
            return;
        }

        if (!isAddressSelected) {
            view.showError(CheckoutFragment.MSG_CODE_SHIPPING_ADDRESS);
            view.enableConfirmOrderBtn(true);
            return;
        }

        // The order request goes out only once all three flags are true.
        view.showProgress(true);
        Subscription subscription = repository
                .order(null, loyaltyCardNumber, contributionNumber)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<OrderResponse>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);

                    }

                    @Override
                    public void onError(Throwable e) {

                        view.showProgress(false);
                        view.showError(CheckoutFragment.MSG_CODE_SOMETHING_WENT_WRONG);
                        view.enableConfirmOrderBtn(true);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(OrderResponse orderResponse) {

                        // Code 0 clears the cart, the stored address and the stored delivery time,
                        // so the next subscribe() finds no defaults left over from this order; the
                        // view then finishes with the order's increment id.
                        if (orderResponse.getCode() == 0) {
                            repository.invalidateCart();
                            repository.setDeliveryAddress(null);
                            repository.setDeliveryTimes(null);
                            view.finish(orderResponse.getOrderModel().getIncrementId());
                        } else {
                            view.enableConfirmOrderBtn(true);
                            // Any non-zero code shows the server's own message instead of a
                            // generic code.
                            view.showError(orderResponse.getMsg());
                        }
                    }
                });


        subscriptions.add(subscription);

    }

    @Override
    public void clearCart() {
        repository.invalidateCart();
    }

    @Override
    public void setShippingAddressSelected(boolean isSelected) {
        Log.i("shipping address", String.valueOf(isSelected));
        this.isAddressSelected = isSelected;

    }

    @Override
    public void applyPromoCode(String promoCode) {
        view.showProgress(true);
        // The promo code is sent with the same scheduling and progress handling as the other
        // requests.
        Subscription subscription = repository
                .sendPromoCode(promoCode, null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<PromoCodeResponse>() {
                    @Override
                    public void onCompleted() {

                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(CheckoutFragment.MSG_CODE_SOMETHING_WENT_WRONG);

                        Log.e(TAG, e.toString());

                    }

                    @Override
                    public void onNext(PromoCodeResponse promoCodeResponse) {
                        // On code 0 the promo field changes state and the totals are reread from
                        // the repository's cart info before the success message is shown.
                        if (promoCodeResponse.getCode() == 0) {
                            view.changePromoCodeViewState();
                            showCartInfo();
                            view.showPromoCodeMessage(true);
                        } else {
                            view.showPromoCodeMessage(false);
                        }
                    }
                });


        subscriptions.add(subscription);


    }

    @Override
    public void setPaymentMethodAutoSelected(boolean isSelected) {
        // Sets the flag directly with no request, unlike setPaymentMethod.
        this.isPaymentMethodSelected = isSelected;
    }

    @Override
    public void reCalculateFees() {
        // Recalculating only rereads the stored cart info through showCartInfo; nothing is sent.
        showCartInfo();
    }

    @Override
    public void showOperationFees(double operationFee) {
        view.showOperationFees(operationFee);
    }

    /**
     * Runs on attach: the cart lines and totals, then the stored address and delivery time as
     * defaults, then the payment method list.
     */
    @Override
    public void subscribe() {

        loadCart();
        showCartInfo();
        getDefaultShippingAddress();
        checkDefaultDeliveryTime();
        // Logs the payment methods as JSON before they are shown.
        Log.i("paymentM", new Gson().toJson(repository.getPaymentMethods()));
        view.showPaymentMethods(repository.getPaymentMethods());
    }

    /**
     * Each amount is stored as a string and parsed with Double.parseDouble, so "1.500" is shown as
     * 1.5 and a non-numeric value throws NumberFormatException; the loyalty and contribution
     * sections are only switched on here, never off.
     */
    void showCartInfo() {

        view.showOperationFees(Double.parseDouble(repository.getCartInfoModel().getOperationFee()));
        view.showDeliveryFee(Double.parseDouble(repository.getCartInfoModel().getDeliveryFee()));
        view.showSubtotal(Double.parseDouble(repository.getCartInfoModel().getSubtotal()));
        view.showTotal(Double.parseDouble(repository.getCartInfoModel().getTotal()));
        if (repository.getCartInfoModel().isProvideLoyaltyCard()) {
            view.showLoyalty(true);
        }
        if (repository.getCartInfoModel().isProvideContributionNumber()) {

            view.showContributionLayout(true);
        }
    }

    /**
     * A delivery time stored in the repository counts as already chosen and is shown without a
     * request.
     */
    private void checkDefaultDeliveryTime() {
        if (repository.getDeliveryTime() != null) {
            isDeliveryTimeSelected = true;
            view.showSelectedDeliveryTime(repository.getDeliveryTime().getTitle());
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every running request.
        subscriptions.clear();
    }


}

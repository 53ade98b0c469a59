/*
 * Drives the confirm-order screen from the repository's cart. subscribe checks the account and
 * sends the cart. A code-0 response fills the price lines and reloads the product list, while a
 * code-3 response deletes the out-of-stock items and sends the cart again. confirmOrder later
 * reads the last response kept in cartResponse to choose between checkout, another out-of-stock
 * pass or an error message. The asynchronous requests work on the computation scheduler, report on
 * the UI scheduler, and are held in one CompositeSubscription that unsubscribe clears.
 */
package com.pelvanix.app.confirmorder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.AddToCartResponse;
import com.pelvanix.app.data.model.CartInfoModel;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.productdetail.ProductDetailFragment;
import com.pelvanix.app.utils.ActivityUtil;
import com.pelvanix.app.utils.eventbus.CartEventBus;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConfirmOrderPresenter implements ConfirmOrderContract.Presenter {
    private static final String TAG = "ConfirmOrderPresenter";
    @NonNull
    ConfirmOrderContract.View view;
    @NonNull
    CompositeSubscription subscriptions;
    @NonNull
    BaseSchedulerProvider schedulerProvider;
    @NonNull
    PelvanixRepository repository;
    /**
     * Holds the most recent sendCart response; confirmOrder decides from its code and message.
     */
    AddToCartResponse cartResponse;
    /**
     * Fees and discount are parsed from the last code-0 response by showCartInfo.
     */
    double deliveryFee = 0;
    double operationFee = 0;
    double discount = 0;
    /**
     * Assigned by loadOrder, and afresh from the local cart by removeOutOfStockProducts (a code 3
     * can come before the first loadOrder).
     */
    List<ProductModel> productsList;

    public ConfirmOrderPresenter(@NonNull ConfirmOrderContract.View view,
                                 @NonNull PelvanixRepository repository,
                                 @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        // Registers itself with the view, so the fragment's presenter field points at this object.
        this.view.setPresenter(this);
    }

    @Override
    public void confirmOrder() {
        // A logged-out user is sent to login without cartResponse being read.
        if (repository.isLoggedIn()) {
            int code = cartResponse.getCode();
            // Code 0 goes to checkout, code 3 deletes the listed items and reloads the list, and
            // any other code only shows the server message.
            switch (code) {
                case 0:
                    view.showCheckout();
                    break;
                case 3:
                    removeOutOfStockProducts(cartResponse.getAddToCartModel().getCartItems());
                    view.showError(cartResponse.getMsg());
                    view.refresh();
                    break;
                default:
                    view.showError(cartResponse.getMsg());
                    break;
            }
        } else {
            view.showLogin();
        }
    }

    @Override
    public void sendCart() {
        if (repository.isLoggedIn()) {
            // The spinner started here is stopped by onCompleted or by onError.
            view.showProgress(true);
            Subscription subscription = repository
                    .sendCart()
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.computation())
                    .subscribe(new Subscriber<AddToCartResponse>() {
                        @Override
                        public void onCompleted() {
                            view.showProgress(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showProgress(false);
                            Log.e(TAG, e.toString());
                            Crashlytics.log(TAG + "confirmOrder " + e.toString());
                            Crashlytics.logException(e);
                        }

                        @Override
                        public void onNext(AddToCartResponse response) {
                            cartResponse = response;
                            int code = response.getCode();
                            switch (code) {
                                case 0:
                                    showCartInfo(response.getAddToCartModel());
                                    // After a code-0 response, the repository's current cart is
                                    // posted on CartEventBus for other subscribers.
                                    CartEventBus.getInstance().post(repository.getCart());
                                    break;
                                case 3:
                                    // Each match inside removeOutOfStockProducts calls
                                    // deleteProduct, which calls sendCart, so one code-3 response
                                    // starts one new request per matched item.
                                    removeOutOfStockProducts(response.getAddToCartModel().getCartItems());
                                    view.showError(response.getMsg());
                                    view.refresh();
                                    break;
                                case 4:
                                    // close the view, then fall through to show the message
                                    view.closeView();
                                default:
                                    view.showError(response.getMsg());
                                    break;
                            }

                        }
                    });
            subscriptions.add(subscription);
        } else {
            view.showLogin();
        }
    }

    private void showCartInfo(CartInfoModel model) {
        Log.e(TAG, "cart info response " + new Gson().toJson(model));
        // Amounts arrive as strings and are parsed with Double.parseDouble, so "2.500" becomes
        // 2.5.
        operationFee = Double.parseDouble(model.getOperationFee());
        // An empty item list sets the delivery fee to 0, whatever fee the response carries.
        if (model.getCartItems().size() > 0) {
            deliveryFee = Double.parseDouble(model.getDeliveryFee());
        } else {
            deliveryFee = 0;
        }
        discount = Double.parseDouble(model.getDiscount());
        view.showOperationFee(operationFee);
        view.showDeliveryFee(deliveryFee);
        view.showSubtotal(parseAmount(model.getSubtotal()));
        view.showTotal(parseAmount(model.getTotal()));
        // The prices are shown first, then the product list is reloaded so it matches the cart
        // that was just accepted.
        loadOrder();
    }

    private double parseAmount(String value) {
        return Double.parseDouble(value);
    }

    private void removeOutOfStockProducts(List<CartItem> outOfStockItems) {
        // Reads the local cart on the calling thread with toBlocking().single(), which requires
        // the source to emit exactly one list.
        productsList = repository.loadOrder(null).toBlocking().single();
        for (CartItem cartItem : outOfStockItems) {
            for (ProductModel productModel : productsList) {
                // Items match when the product's entity id equals the cart item's id, ignoring
                // case; each match shows its own out-of-stock message and is deleted.
                if (productModel.getEntityId().equalsIgnoreCase(cartItem.getItemId())) {
                    view.showError(productModel.getName() + " is out of stock");
                    deleteProduct(productModel);
                }
            }
        }
    }


    @Override
    public void deleteProduct(ProductModel productModel) {
        // Removes the product locally, then sends the whole cart again so the server's prices
        // follow the change.
        repository.deleteFromCart(productModel);
        sendCart();
    }

    @Override
    public void onItemClickListener(ProductModel product, int position, Context context) {
        // context must be a FragmentActivity; the product detail fragment for this product and
        // position goes into R.id.content.
        ActivityUtil.addFragmentToActivity(((FragmentActivity) context).getSupportFragmentManager(),
                ProductDetailFragment.newInstance(product, position), R.id.content, (Activity) context);
    }

    @Override
    public void loadOrder() {
        Subscription subscription = repository
                .loadOrder(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<List<ProductModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ProductModel> products) {
                        // Keeps the list for removeOutOfStockProducts and hands it to the view,
                        // which also enables the confirm button.
                        productsList = products;
                        view.showCart(products);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkAccountInfo() {
        Subscription subscription = repository
                .getAccountInfo(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AccountResponse accountResponse) {
                        // Any non-zero account code sends the user to login; request errors are
                        // ignored.
                        if (accountResponse.getCode() != 0) {
                            view.showLogin();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public boolean isAboveMinValue() {
        double cartValue = repository.getCart().getTotalPrice();
        double minValue = repository.getMinValue();
        // The total comes from the repository's cart, not from the server response. The test is
        // strict: with a minimum of 5.0, a total of 5.0 returns false and 5.01 returns true.
        if (cartValue > minValue) {
            return true;
        }
        return false;

    }

    @Override
    public double getMinValue() {
        return repository.getMinValue();
    }

    @Override
    public void subscribe() {
        // Runs on every onResume, so each return to the screen checks the account again and sends
        // the cart again.
        checkAccountInfo();
        sendCart();
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every request but leaves the CompositeSubscription usable, so the
        // next subscribe can add new ones; unsubscribe on it would make later additions be
        // unsubscribed at once.
        subscriptions.clear();
    }

    /**
     * Shows the spinner until the cart-info request completes or fails, and logs failures to
     * Crashlytics.
     */
    public void getCartInfo() {
        view.showProgress(true);
        Subscription subscription = repository
                .getCartInfo(null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Subscriber<CartInfoModel>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        Log.e(TAG, e.toString());
                        Crashlytics.log(TAG + "getCartInfo " + e.toString());
                        Crashlytics.logException(e);
                    }

                    @Override
                    public void onNext(CartInfoModel response) {
                    }
                });
        subscriptions.add(subscription);
    }
}

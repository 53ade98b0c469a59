/*
 * Declares the checkout screen's view and presenter interfaces. The presenter loads shipping
 * methods and the cart, records delivery time, promo code, payment method and address choices,
 * recalculates fees and places the order; the view shows prices, options, progress and errors and
 * reports the outcome through finish. Through BaseView the view is handed its presenter.
 */
package com.pelvanix.app.checkout;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.PaymentMethod;

import java.util.List;

public class CheckoutContract {

    interface View extends BaseView<Presenter> {

        void finish(String result);

        /**
         * Two overloads let the presenter pass either a string resource id or a ready message.
         */
        void showError(int messageId);

        void showError(String message);

        void showDeliveryFee(double fee);

        void showSubtotal(double subtotal);

        void showOperationFees(double fee);

        void showTotal(double total);

        void showProgress(boolean isLoading);

        void showCart(List<CartItem> items);

        void showLoyalty(boolean isLoyaltyStore);

        void showContributionLayout(boolean isContributionStore);

        void showPaymentMethods(List<PaymentMethod> methods);

        void showDeliveryTimes(CharSequence[] times);

        void showSelectedDeliveryTime(String selectedDeliveryTime);

        void changePromoCodeViewState();

        void setAddress(AddressModel address);

        void showPromoCodeMessage(boolean isApplied);

        void enableConfirmOrderBtn(boolean enable);
    }

    interface Presenter extends BasePresenter {

         void loadShippingMethods();

        /**
         * The shipping method is given with both the delivery time's id and its display text.
         */
        void setShippingMethod(String shippingMethod, String deliveryTimeId, String deliveryTime);

        void clearCart();

        void loadCart();

        void setDeliveryTimePosition(int position);

        void applyPromoCode(String promoCode);

        void showOperationFees(double operationFee);

        void isLoyaltyStore();

        /**
         * Takes the loyalty card number and the contribution number entered on the checkout screen.
         */
        void order(String loyaltyCardNumber, String contributionNumber);

        void reCalculateFees();

        /**
         * Separates a payment method chosen automatically from one the user picked.
         */
        void setPaymentMethodAutoSelected(boolean isAutoSelected);

        void setShippingAddressSelected(boolean isSelected);

        void setPaymentMethod(String paymentMethodCode);
    }
}

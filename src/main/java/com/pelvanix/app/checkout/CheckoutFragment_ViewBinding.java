/*
 * Connects CheckoutFragment's annotated view fields and click handlers to an inflated layout, and
 * later disconnects them. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it on the target. It also installs click listeners that call
 * chooseDeliveryTime and onSelectAddressClicked on the fragment. unbind reverses this by nulling
 * every bound field and removing both listeners, and it may run only once per binding.
 */
package com.pelvanix.app.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CheckoutFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, which is how a second unbind is detected.
   */
  private CheckoutFragment target;

  /**
   * Views that hold click listeners, kept so that unbind can remove those listeners.
   */
  private View chooseDeliveryTimeClickView;

  private View selectAddressFormView;

  @UiThread
  public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, when the id is missing from the layout
    // or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.subtotalView = Utils.findRequiredViewAsType(source, R.id.subtotal_view, "field 'subtotalView'", TextView.class);
    target.deliveryFeeView = Utils.findRequiredViewAsType(source, R.id.delivery_fee_view, "field 'deliveryFeeView'", TextView.class);
    target.operationFeesValue = Utils.findRequiredViewAsType(source, R.id.operation_fees_value, "field 'operationFeesValue'", TextView.class);
    target.operationFeesLabel = Utils.findRequiredViewAsType(source, R.id.operation_fees_label, "field 'operationFeesLabel'", TextView.class);
    target.confirmOrderBtn = Utils.findRequiredViewAsType(source, R.id.confirm_order_btn, "field 'confirmOrderBtn'", Button.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.total_view, "field 'totalView'", TextView.class);
    // The delivery time row is both a bound field and a click target, so one lookup serves both
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.choose_delivery_time, "field 'chooseDeliveryTimeView' and method 'chooseDeliveryTime'");
    target.chooseDeliveryTimeView = Utils.castView(view, R.id.choose_delivery_time, "field 'chooseDeliveryTimeView'", TextView.class);
    chooseDeliveryTimeClickView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has handled the current one, so a quick double tap runs chooseDeliveryTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDeliveryTime();
      }
    });
    target.addressNameView = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressNameView'", TextView.class);
    target.addressBodyView = Utils.findRequiredViewAsType(source, R.id.address_body, "field 'addressBodyView'", TextView.class);
    target.paymentMethodGroup = Utils.findRequiredViewAsType(source, R.id.payment_method_group, "field 'paymentMethodGroup'", RadioGroup.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", AVLoadingIndicatorView.class);
    target.checkoutFormView = Utils.findRequiredViewAsType(source, R.id.checkout_form, "field 'checkoutFormView'", LinearLayout.class);
    target.promoCodeEt = Utils.findRequiredViewAsType(source, R.id.promo_code_et, "field 'promoCodeEt'", EditText.class);
    target.loyaltyCodeEt = Utils.findRequiredViewAsType(source, R.id.loyalty_code_et, "field 'loyaltyCodeEt'", EditText.class);
    target.contributionIdEdt = Utils.findRequiredViewAsType(source, R.id.contribution_code_et, "field 'contributionIdEdt'", EditText.class);
    target.promoCodeBtn = Utils.findRequiredViewAsType(source, R.id.promo_code_btn, "field 'promoCodeBtn'", Button.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    // These two fields are typed as plain View, so no cast is needed.
    target.mViewLoyalty = Utils.findRequiredView(source, R.id.view_loyalty, "field 'mViewLoyalty'");
    target.mViewContribution = Utils.findRequiredView(source, R.id.view_contribution, "field 'mViewContribution'");
    // The address form has a click handler but no field.
    view = Utils.findRequiredView(source, R.id.select_address_form, "method 'onSelectAddressClicked'");
    selectAddressFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutFragment target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment from this point
    // on.
    this.target = null;

    target.recyclerView = null;
    target.subtotalView = null;
    target.deliveryFeeView = null;
    target.operationFeesValue = null;
    target.operationFeesLabel = null;
    target.confirmOrderBtn = null;
    target.totalView = null;
    target.chooseDeliveryTimeView = null;
    target.addressNameView = null;
    target.addressBodyView = null;
    target.paymentMethodGroup = null;
    target.progressView = null;
    target.checkoutFormView = null;
    target.promoCodeEt = null;
    target.loyaltyCodeEt = null;
    target.contributionIdEdt = null;
    target.promoCodeBtn = null;
    target.progressLayout = null;
    target.mViewLoyalty = null;
    target.mViewContribution = null;

    // Removing the listeners keeps clicks on views that outlive the binding from reaching the
    // fragment.
    chooseDeliveryTimeClickView.setOnClickListener(null);
    chooseDeliveryTimeClickView = null;
    selectAddressFormView.setOnClickListener(null);
    selectAddressFormView = null;
  }
}

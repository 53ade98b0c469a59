/*
 * Connects the order-success screen's fields to views in its layout. Each required view is looked
 * up by id, cast to its field's type and assigned, and the lookup fails if the view is missing.
 * unbind reverses this once, nulling the fields and the held target.
 */
package com.pelvanix.app.ordersuccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // With no view given, lookups search the window's decor view, so the layout must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target, View source) {
    this.target = target;

    target.toolbarSearchBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_search_btn, "field 'toolbarSearchBtn'", ImageButton.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cart_view, "field 'cartView'", RelativeLayout.class);
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchBtn = null;
    target.cartView = null;
    target.orderNumberView = null;
  }
}

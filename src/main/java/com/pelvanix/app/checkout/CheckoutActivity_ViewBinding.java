/*
 * Binds the activity's cart count, cart total and toolbar search button fields to views found by
 * id, under the window's decor view unless another root is given, and sets them back to null on
 * unbind.
 */
package com.pelvanix.app.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.cartItemCount = Utils.findRequiredViewAsType(source, R.id.cart_item_count, "field 'cartItemCount'", TextView.class);
    target.cartTotalPrice = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cartTotalPrice'", TextView.class);
    target.toolbarSearchBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_search_btn, "field 'toolbarSearchBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // Clearing target here makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartItemCount = null;
    target.cartTotalPrice = null;
    target.toolbarSearchBtn = null;
  }
}

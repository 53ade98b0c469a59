/*
 * Connects a cart row holder's three text fields to their views by id within the row and sets them
 * back to null on unbind.
 */
package com.pelvanix.app.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class CheckoutRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CheckoutRecyclerViewAdapter$ViewHolder_ViewBinding(CheckoutRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productTotalPrice = Utils.findRequiredViewAsType(source, R.id.product_total_price, "field 'productTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productName = null;
    target.productPrice = null;
    target.productTotalPrice = null;
  }
}

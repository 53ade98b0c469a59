/*
 * Binds the tracking fragment's list, order-status text and store-name text to its fields by id,
 * and each must exist with the matching type. unbind nulls the three fields and the held fragment,
 * and it throws if called again after that.
 */
package com.pelvanix.app.ordertracking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class OrderTrackingFragment_ViewBinding implements Unbinder {
  private OrderTrackingFragment target;

  @UiThread
  public OrderTrackingFragment_ViewBinding(OrderTrackingFragment target, View source) {
    this.target = target;

    // Lookups search only the given inflated root, so these ids must be in the fragment's layout.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusTv'", TextView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.orderStatusTv = null;
    target.storeNameTv = null;
  }
}

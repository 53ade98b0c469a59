/*
 * Butter Knife binding for one order-history row: the constructor finds eight views by id and
 * assigns them to the ViewHolder's fields, and unbind sets them back to null. Seven lookups check
 * the view type and fail with an exception if an id is missing or mismatched; order_history_view
 * is taken as a plain View because the adapter only uses it as the row's click target. The row's
 * ViewHolder constructor runs this binding through ButterKnife.bind.
 */
package com.pelvanix.app.orderhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class OrderHistoryRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public OrderHistoryRecyclerViewAdapter$ViewHolder_ViewBinding(OrderHistoryRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.totalItems = Utils.findRequiredViewAsType(source, R.id.total_items, "field 'totalItems'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
    target.productTotalPrice = Utils.findRequiredViewAsType(source, R.id.product_total_price, "field 'productTotalPrice'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", ImageView.class);
    // Untyped lookup: any View with this id satisfies it.
    target.view = Utils.findRequiredView(source, R.id.order_history_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumber = null;
    target.totalItems = null;
    target.orderDate = null;
    target.productTotalPrice = null;
    target.storeName = null;
    target.orderStatus = null;
    target.storeImg = null;
    target.view = null;
  }
}

/*
 * Wires the fields of a confirm-order row holder to the views in its inflated row layout, and
 * later clears them. The constructor finds each required view by id, casts it to the field's type
 * and stores it. `unbind` nulls the same seven fields and may run only once.
 */
package com.pelvanix.app.confirmorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.pelvanix.app.R;

public class ConfirmRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until `unbind`. A null value marks the bindings as already cleared.
   */
  private ConfirmRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ConfirmRecyclerViewAdapter$ViewHolder_ViewBinding(ConfirmRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws, naming the field, when the id is absent from `source` or
    // the view has another type. So the row layout must contain all seven ids with matching view
    // types.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productTotalPrice = Utils.findRequiredViewAsType(source, R.id.product_total_price, "field 'productTotalPrice'", TextView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.confirm_order_item_view, "field 'view'", SwipeRevealLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_product, "field 'delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRecyclerViewAdapter.ViewHolder target = this.target;
    // A second `unbind` fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call hits the check
    // above.
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.productTotalPrice = null;
    target.containerView = null;
    target.view = null;
    target.delete = null;
  }
}

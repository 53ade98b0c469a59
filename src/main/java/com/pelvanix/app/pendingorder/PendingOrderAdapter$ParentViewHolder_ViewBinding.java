/*
 * Fills the seven view fields of a group row holder from its item view by id, each with a required
 * type check, and sets them all back to null on unbind. The holder has no constructor that takes
 * only the target, so the caller must always supply the source view. Unbinding a second time
 * throws, because target is already cleared.
 */
package com.pelvanix.app.pendingorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class PendingOrderAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private PendingOrderAdapter.ParentViewHolder target;

  @UiThread
  public PendingOrderAdapter$ParentViewHolder_ViewBinding(PendingOrderAdapter.ParentViewHolder target, View source) {
    // The target is kept so that unbind can null the same fields. Each lookup below fails with the
    // quoted field name if its id is missing or the view has another class.
    this.target = target;

    target.productName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'productPrice'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'productImage'", ImageView.class);
    target.productQty = Utils.findRequiredViewAsType(source, R.id.item_qty, "field 'productQty'", TextView.class);
    target.productSku = Utils.findRequiredViewAsType(source, R.id.item_sku, "field 'productSku'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'arrow'", ImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.item_hint, "field 'hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrderAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent before the fields are cleared.
    this.target = null;

    // Dropping these references stops the holder from keeping its row views alive after unbind.
    target.productName = null;
    target.productPrice = null;
    target.productImage = null;
    target.productQty = null;
    target.productSku = null;
    target.arrow = null;
    target.hint = null;
  }
}

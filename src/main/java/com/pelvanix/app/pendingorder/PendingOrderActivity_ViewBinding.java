/*
 * Fills the activity's two bound view fields from views found by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Unbinding works once
 * only, and a second call throws.
 */
package com.pelvanix.app.pendingorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class PendingOrderActivity_ViewBinding implements Unbinder {
  private PendingOrderActivity target;

  @UiThread
  public PendingOrderActivity_ViewBinding(PendingOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingOrderActivity_ViewBinding(PendingOrderActivity target, View source) {
    this.target = target;

    // A missing id fails here, and the quoted field name appears in the error.
    target.cartView = Utils.findRequiredView(source, R.id.cart_view, "field 'cartView'");
    target.toolbarSearchBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_search_btn, "field 'toolbarSearchBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind reach the
    // IllegalStateException above.
    this.target = null;

    target.cartView = null;
    target.toolbarSearchBtn = null;
  }
}

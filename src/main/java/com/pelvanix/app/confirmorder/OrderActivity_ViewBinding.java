/*
 * Binds `OrderActivity`'s toolbar fields to views in its window and routes back-button clicks to
 * `backClick`. `unbind` nulls the fields and detaches the click listener, and may run only once.
 * The one-argument constructor searches the activity's whole decor view.
 */
package com.pelvanix.app.confirmorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Kept so `unbind` can remove the click listener from the back button.
   */
  private View view2131296905;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.cartItemCount = Utils.findRequiredViewAsType(source, R.id.cart_item_count, "field 'cartItemCount'", TextView.class);
    target.cartTotalPrice = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cartTotalPrice'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.toolbar_search_btn, "field 'searchView'", ImageButton.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.toolbar_back_btn, "field 'backView' and method 'backClick'");
    target.backView = Utils.castView(view, R.id.toolbar_back_btn, "field 'backView'", ImageButton.class);
    view2131296905 = view;
    // The debouncing listener ignores rapid repeat clicks, so `backClick` does not fire twice for
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second `unbind` throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartItemCount = null;
    target.cartTotalPrice = null;
    target.searchView = null;
    target.backView = null;

    // Removing the listener drops the button's reference to the activity through `target`.
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
  }
}

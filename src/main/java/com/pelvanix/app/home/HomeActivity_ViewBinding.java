/*
 * Connects HomeActivity's fields to views found under a root view and attaches debounced click
 * handlers that call openCartView, showSearch and closeSearch. The two-argument constructor does
 * all the lookups and throws if a required id is missing or has the wrong type. The one-argument
 * form uses the activity window's decor view as that root, so the activity's content must already
 * be set. unbind may run only once: it nulls the target's fields and removes the three listeners,
 * so the views stop holding references to the activity.
 */
package com.pelvanix.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * view2131296367 keeps the cart view so that unbind can remove its click listener; the two
   * fields below do the same for the search button and the close-search button.
   */
  private View view2131296367;

  private View view2131296909;

  private View view2131296906;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.cartItemCount = Utils.findRequiredViewAsType(source, R.id.cart_item_count, "field 'cartItemCount'", TextView.class);
    target.cartTotalPrice = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'cartTotalPrice'", TextView.class);
    // One lookup serves both the cartView field and its click handler; the description string is
    // the text that a failure message names.
    view = Utils.findRequiredView(source, R.id.cart_view, "field 'cartView' and method 'openCartView'");
    target.cartView = view;
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCartView();
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'searchEditText'", AppCompatEditText.class);
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'toolbarView'");
    target.toolbarSearchView = Utils.findRequiredView(source, R.id.toolbar_search_view, "field 'toolbarSearchView'");
    view = Utils.findRequiredView(source, R.id.toolbar_search_btn, "field 'searchImgBtn' and method 'showSearch'");
    target.searchImgBtn = Utils.castView(view, R.id.toolbar_search_btn, "field 'searchImgBtn'", ImageButton.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    // The close-search button has no field on the target; it is looked up only so it can receive
    // its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_close_search_btn, "method 'closeSearch'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartItemCount = null;
    target.cartTotalPrice = null;
    target.cartView = null;
    target.searchEditText = null;
    target.toolbarView = null;
    target.toolbarSearchView = null;
    target.searchImgBtn = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
  }
}

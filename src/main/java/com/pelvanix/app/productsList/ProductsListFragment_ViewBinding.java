/*
 * Assigns each @BindView field of ProductsListFragment by looking up its id under the given root
 * view. If a view is missing or has the wrong type, it throws with the field name in the message.
 * unbind nulls those same six fields and drops the fragment reference. That makes the binding
 * single-use: a second unbind throws. The fragment keeps no reference to the Unbinder that
 * ButterKnife.bind returns, so these fields are only cleared if unbind is called elsewhere.
 */
package com.pelvanix.app.productsList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProductsListFragment_ViewBinding implements Unbinder {
  private ProductsListFragment target;

  @UiThread
  public ProductsListFragment_ViewBinding(ProductsListFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", ImageView.class);
    target.productListFormView = Utils.findRequiredViewAsType(source, R.id.product_list_form, "field 'productListFormView'", LinearLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", AVLoadingIndicatorView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsListFragment target = this.target;
    // The target is nulled on the first unbind, so this check turns a repeated unbind into an
    // error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.nestedScrollView = null;
    target.bannerImg = null;
    target.productListFormView = null;
    target.progressView = null;
    target.recyclerView = null;
  }
}

/*
 * Binds ProductDetailFragment's annotated fields to its layout by view id. Each lookup throws if
 * the view is missing or of the wrong type. Clicks on the add, subtract, close and add-to-cart
 * views go through debouncing listeners to onClick with the clicked view, and that view's id
 * selects the action. The share icon calls share instead. unbind may run once: it nulls every
 * field and removes each listener.
 */
package com.pelvanix.app.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where setting it to null marks the bindings as
   * cleared.
   */
  private ProductDetailFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View addBtnView;

  private View subtractBtnView;

  private View closeView;

  private View addToCartFormView;

  private View shareView;

  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is absent or is
    // not an ImageView.
    target.productDetailImgView = Utils.findRequiredViewAsType(source, R.id.product_detail_img, "field 'productDetailImgView'", ImageView.class);
    target.productDetailTitleView = Utils.findRequiredViewAsType(source, R.id.product_detail_title, "field 'productDetailTitleView'", TextView.class);
    target.productDetailPriceView = Utils.findRequiredViewAsType(source, R.id.product_detail_price, "field 'productDetailPriceView'", TextView.class);
    target.productDetailDescView = Utils.findRequiredViewAsType(source, R.id.product_detail_desc, "field 'productDetailDescView'", TextView.class);
    target.productDetailProgressView = Utils.findRequiredViewAsType(source, R.id.product_detail_progress, "field 'productDetailProgressView'", AVLoadingIndicatorView.class);
    // One lookup serves both the field and the click method, and castView then checks the view's
    // type for the field.
    view = Utils.findRequiredView(source, R.id.product_detail_add_btn, "field 'productDetailAddBtn' and method 'onClick'");
    target.productDetailAddBtn = Utils.castView(view, R.id.product_detail_add_btn, "field 'productDetailAddBtn'", Button.class);
    addBtnView = view;
    // The debouncing listener ignores rapid repeat taps. p0 is the tapped view, so the switch in
    // onClick sees the add button's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.productDetailCountView = Utils.findRequiredViewAsType(source, R.id.product_detail_count, "field 'productDetailCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_detail_subtract_btn, "field 'productDetailSubtractBtn' and method 'onClick'");
    target.productDetailSubtractBtn = Utils.castView(view, R.id.product_detail_subtract_btn, "field 'productDetailSubtractBtn'", Button.class);
    subtractBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields declared as plain View take the view as found, with no cast.
    target.productDetailFormView = Utils.findRequiredView(source, R.id.product_detail_form, "field 'productDetailFormView'");
    target.descriptionView = Utils.findRequiredView(source, R.id.description_view, "field 'descriptionView'");
    view = Utils.findRequiredView(source, R.id.product_detail_close, "field 'productDetailClose' and method 'onClick'");
    target.productDetailClose = Utils.castView(view, R.id.product_detail_close, "field 'productDetailClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relatedProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_details_related_products_list, "field 'relatedProductRecyclerView'", RecyclerView.class);
    target.productDetailSimilarItemsHeader = Utils.findRequiredView(source, R.id.product_detail_similar_items_header, "field 'productDetailSimilarItemsHeader'");
    target.rvMoreImages = Utils.findRequiredViewAsType(source, R.id.list_more_images, "field 'rvMoreImages'", RecyclerView.class);
    target.countForm = Utils.findRequiredViewAsType(source, R.id.count_form, "field 'countForm'", LinearLayout.class);
    // The add-to-cart form is both a field and a click target, handled by the same onClick as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.add_to_cart_form, "field 'addToCartForm' and method 'onClick'");
    target.addToCartForm = Utils.castView(view, R.id.add_to_cart_form, "field 'addToCartForm'", LinearLayout.class);
    addToCartFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share icon is routed to share(), which takes no view argument.
    view = Utils.findRequiredView(source, R.id.product_detail_share, "field 'shareImg' and method 'share'");
    target.shareImg = Utils.castView(view, R.id.product_detail_share, "field 'shareImg'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.shareLabel = Utils.findRequiredViewAsType(source, R.id.product_detail_share_label, "field 'shareLabel'", TextView.class);
    target.descLabel = Utils.findRequiredViewAsType(source, R.id.product_detail_desc_label, "field 'descLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragment target = this.target;
    // A second unbind throws instead of clearing released views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected while the fragment object
    // lives on.
    target.productDetailImgView = null;
    target.productDetailTitleView = null;
    target.productDetailPriceView = null;
    target.productDetailDescView = null;
    target.productDetailProgressView = null;
    target.productDetailAddBtn = null;
    target.productDetailCountView = null;
    target.productDetailSubtractBtn = null;
    target.productDetailFormView = null;
    target.descriptionView = null;
    target.productDetailClose = null;
    target.relatedProductRecyclerView = null;
    target.productDetailSimilarItemsHeader = null;
    target.rvMoreImages = null;
    target.countForm = null;
    target.addToCartForm = null;
    target.shareImg = null;
    target.shareLabel = null;
    target.descLabel = null;

    // Removing the listeners stops the old views from calling back into the fragment after unbind.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    subtractBtnView.setOnClickListener(null);
    subtractBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    addToCartFormView.setOnClickListener(null);
    addToCartFormView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

/*
 * Binds HomeFragment's view fields to views found by resource id in a source view tree, and routes
 * four views' clicks to fragment methods. The constructor stores each looked-up view on the target
 * and attaches a debouncing click listener to each clickable view. It keeps its own references to
 * those clickable views so that unbind() can detach the listeners later. The target field also
 * marks whether bindings are live: unbind() clears it first, and a later call on the same instance
 * fails.
 */
package com.pelvanix.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these four fields keeps a view that has a click listener, so unbind() can remove that
   * listener; no other member reads them.
   */
  private View view2131296831;

  private View view2131296833;

  private View view2131296832;

  private View view2131296875;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the tree or the view has the wrong
    // class, and the quoted field name appears in that error.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", AVLoadingIndicatorView.class);
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'categoriesRecyclerView'", RecyclerView.class);
    target.storeImgView = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImgView'", ImageView.class);
    target.homeFormView = Utils.findRequiredViewAsType(source, R.id.home_form, "field 'homeFormView'", LinearLayout.class);
    target.bestOfferTitle = Utils.findRequiredViewAsType(source, R.id.view_title_title, "field 'bestOfferTitle'", TextView.class);
    target.bestOfferList = Utils.findRequiredViewAsType(source, R.id.best_offer_list, "field 'bestOfferList'", RecyclerView.class);
    target.mainCategoryImg = Utils.findRequiredViewAsType(source, R.id.main_category_img, "field 'mainCategoryImg'", ImageView.class);
    target.bestSellingList = Utils.findRequiredViewAsType(source, R.id.best_selling_list, "field 'bestSellingList'", RecyclerView.class);
    target.bottomCategories = Utils.findRequiredViewAsType(source, R.id.bottom_categories_list, "field 'bottomCategories'", RecyclerView.class);
    target.vpAds = Utils.findRequiredViewAsType(source, R.id.vp_ads, "field 'vpAds'", ImageView.class);
    // The two headers are bound as plain View, so no cast is checked.
    target.bestOffersHeader = Utils.findRequiredView(source, R.id.best_offers_header, "field 'bestOffersHeader'");
    target.bestSellingHeader = Utils.findRequiredView(source, R.id.best_selling_header, "field 'bestSellingHeader'");
    view = Utils.findRequiredView(source, R.id.see_all_best_offers, "method 'onSeeAllOffersClick'");
    view2131296831 = view;
    // The debouncing listener drops extra taps that arrive before the first one has been handled,
    // so a double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeAllOffersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_best_selling, "method 'onSeeAllOffersClick'");
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeAllOffersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_all_categories, "method 'onSeeAllCategoriesClick'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeAllCategoriesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_view, "method 'changeStore'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are nulled, so even a partial unbind counts as done.
    this.target = null;

    target.progressView = null;
    target.categoriesRecyclerView = null;
    target.storeImgView = null;
    target.homeFormView = null;
    target.bestOfferTitle = null;
    target.bestOfferList = null;
    target.mainCategoryImg = null;
    target.bestSellingList = null;
    target.bottomCategories = null;
    target.vpAds = null;
    target.bestOffersHeader = null;
    target.bestSellingHeader = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the kept
    // views no longer hold it.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
  }
}

/*
 * Wires StoreActivity's view fields and click handlers to a view tree with ButterKnife, and undoes
 * the wiring in unbind. The constructor finds each required view by id, casts it to the field's
 * type and assigns it to the activity. For each clickable view it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener that calls a method on the activity. unbind
 * clears every bound field on the activity and removes those listeners, and it can run only once
 * per binding.
 */
package com.pelvanix.app.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.pelvanix.app.utils.CompatTextView;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private StoreActivity target;

  /**
   * This and the eight fields below keep the nine clickable views so unbind can detach their
   * listeners.
   */
  private View view2131296906;

  private View view2131296367;

  private View view2131296688;

  private View view2131296626;

  private View view2131296350;

  private View view2131296687;

  private View view2131296353;

  private View view2131296349;

  private View view2131296352;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast for the activity field, then kept
    // for its listener.
    View view;
    // Each description string names the field, and the handler method where one is bound, for the
    // exception thrown when the view is missing or of the wrong type.
    target.toolbarSearchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'toolbarSearchEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close_search_btn, "field 'toolbarCloseSearchBtn' and method 'closeSearch'");
    target.toolbarCloseSearchBtn = Utils.castView(view, R.id.toolbar_close_search_btn, "field 'toolbarCloseSearchBtn'", ImageButton.class);
    view2131296906 = view;
    // The debouncing listener suppresses a click that follows another too closely before calling
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSearch();
      }
    });
    target.toolbarSearchView = Utils.findRequiredViewAsType(source, R.id.toolbar_search_view, "field 'toolbarSearchView'", LinearLayout.class);
    // The cart view and the close-search button above are the only clickable views with their own
    // handler methods.
    view = Utils.findRequiredView(source, R.id.cart_view, "field 'cartView' and method 'openCartView'");
    target.cartView = Utils.castView(view, R.id.cart_view, "field 'cartView'", RelativeLayout.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCartView();
      }
    });
    // toolbarView is bound as a plain View, with no cast.
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'toolbarView'");
    target.regionNameView = Utils.findRequiredViewAsType(source, R.id.toolbar_region_name, "field 'regionNameView'", TextView.class);
    target.cartItemCount = Utils.findRequiredViewAsType(source, R.id.cart_item_count, "field 'cartItemCount'", TextView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbarLogo = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'toolbarLogo'", ImageView.class);
    target.navUsername = Utils.findRequiredViewAsType(source, R.id.nav_username, "field 'navUsername'", TextView.class);
    target.navMemberSince = Utils.findRequiredViewAsType(source, R.id.nav_member_since, "field 'navMemberSince'", TextView.class);
    target.navLoggedInHeader = Utils.findRequiredViewAsType(source, R.id.logged_in_header, "field 'navLoggedInHeader'", LinearLayout.class);
    // From here on, the seven clickable views all call onViewClicked with the clicked view, which
    // is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.nav_tv_login, "field 'navTvLogin' and method 'onViewClicked'");
    target.navTvLogin = Utils.castView(view, R.id.nav_tv_login, "field 'navTvLogin'", TextView.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_switch, "field 'languageSwitch' and method 'onViewClicked'");
    target.languageSwitch = Utils.castView(view, R.id.language_switch, "field 'languageSwitch'", FrameLayout.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The language radio buttons and their group are bound without listeners.
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", RadioButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", RadioButton.class);
    target.languageGroup = Utils.findRequiredViewAsType(source, R.id.language_group, "field 'languageGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile' and method 'onViewClicked'");
    target.btnEditProfile = Utils.castView(view, R.id.btn_edit_profile, "field 'btnEditProfile'", FrameLayout.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_order_history_view, "field 'navOrderHistoryView' and method 'onViewClicked'");
    // The order history view is cast to the app's own CompatTextView.
    target.navOrderHistoryView = Utils.castView(view, R.id.nav_order_history_view, "field 'navOrderHistoryView'", CompatTextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.navOrderHistoryCount = Utils.findRequiredViewAsType(source, R.id.nav_order_history_count, "field 'navOrderHistoryCount'", CompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shipping_address, "field 'btnShippingAddress' and method 'onViewClicked'");
    target.btnShippingAddress = Utils.castView(view, R.id.btn_shipping_address, "field 'btnShippingAddress'", FrameLayout.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_us, "field 'btnContactUs' and method 'onViewClicked'");
    target.btnContactUs = Utils.castView(view, R.id.btn_contact_us, "field 'btnContactUs'", FrameLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", FrameLayout.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.navLoggedInForm = Utils.findRequiredViewAsType(source, R.id.nav_logged_in_form, "field 'navLoggedInForm'", LinearLayout.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them fails with a
    // NullPointerException.
    target.toolbarSearchEt = null;
    target.toolbarCloseSearchBtn = null;
    target.toolbarSearchView = null;
    target.cartView = null;
    target.toolbarView = null;
    target.regionNameView = null;
    target.cartItemCount = null;
    target.navView = null;
    target.drawerLayout = null;
    target.toolbarLogo = null;
    target.navUsername = null;
    target.navMemberSince = null;
    target.navLoggedInHeader = null;
    target.navTvLogin = null;
    target.languageSwitch = null;
    target.rbEnglish = null;
    target.rbArabic = null;
    target.languageGroup = null;
    target.btnEditProfile = null;
    target.navOrderHistoryView = null;
    target.navOrderHistoryCount = null;
    target.btnShippingAddress = null;
    target.btnContactUs = null;
    target.btnLogout = null;
    target.navLoggedInForm = null;
    target.arrowView = null;

    // Each listener captured the activity, so removing it breaks the link from the views back to
    // the activity; the kept views are then dropped.
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}

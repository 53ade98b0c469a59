/*
 * Wires AccountFragment's @BindView fields and @OnClick methods to views in the inflated layout.
 * The constructor looks up each view by id, casts it to the field's type and assigns it to the
 * fragment. For each clickable view it installs a debounced click listener that calls the matching
 * fragment method, and it keeps that view in a field. unbind reverses this by nulling the
 * fragment's fields and removing those listeners, and it may run only once.
 */
package com.pelvanix.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.pelvanix.app.utils.CompatTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private AccountFragment target;

  /**
   * These five view fields hold the clickable views, so unbind can detach their listeners after
   * the fragment's own fields are nulled.
   */
  private View view2131296724;

  private View view2131296738;

  private View view2131296664;

  private View view2131296478;

  private View view2131296839;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist in source. The quoted text names the field or method
    // in the error raised when it does not.
    target.accountFullName = Utils.findRequiredViewAsType(source, R.id.account_full_name, "field 'accountFullName'", TextView.class);
    target.accountProgressView = Utils.findRequiredViewAsType(source, R.id.account_progress, "field 'accountProgressView'", AVLoadingIndicatorView.class);
    target.accountFromView = Utils.findRequiredViewAsType(source, R.id.account_from, "field 'accountFromView'", LinearLayout.class);
    target.memberSinceTv = Utils.findRequiredViewAsType(source, R.id.member_since_tv, "field 'memberSinceTv'", CompatTextView.class);
    target.orderHistoryCount = Utils.findRequiredViewAsType(source, R.id.order_history_count, "field 'orderHistoryCount'", CompatTextView.class);
    // This view backs both a field and a click method, so it is found once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.order_history_form, "field 'orderHistoryForm' and method 'showOrderHistory'");
    target.orderHistoryForm = Utils.castView(view, R.id.order_history_form, "field 'orderHistoryForm'", LinearLayout.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderHistory();
      }
    });
    target.pendingOrderHistoryCount = Utils.findRequiredViewAsType(source, R.id.pending_order_history_count, "field 'pendingOrderHistoryCount'", CompatTextView.class);
    view = Utils.findRequiredView(source, R.id.pending_order_history_form, "field 'pendingOrderHistoryForm' and method 'showPendingOrder'");
    target.pendingOrderHistoryForm = Utils.castView(view, R.id.pending_order_history_form, "field 'pendingOrderHistoryForm'", LinearLayout.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPendingOrder();
      }
    });
    target.pendingOrdersDivider = Utils.findRequiredView(source, R.id.pending_orders_divider, "field 'pendingOrdersDivider'");
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'logout'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", CompatTextView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivUserGender'", ImageView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
    // The edit account and shipping address views have no field in the fragment; only their click
    // handlers are bound.
    view = Utils.findRequiredView(source, R.id.edit_account_view, "method 'editAccount'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.shipping_address_view, "method 'showAddressList'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddressList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountFullName = null;
    target.accountProgressView = null;
    target.accountFromView = null;
    target.memberSinceTv = null;
    target.orderHistoryCount = null;
    target.orderHistoryForm = null;
    target.pendingOrderHistoryCount = null;
    target.pendingOrderHistoryForm = null;
    target.pendingOrdersDivider = null;
    target.logoutBtn = null;
    target.ivUserGender = null;
    target.tvAccountNumber = null;

    // Listeners are removed so the views no longer reach the fragment through their click
    // callbacks.
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
  }
}

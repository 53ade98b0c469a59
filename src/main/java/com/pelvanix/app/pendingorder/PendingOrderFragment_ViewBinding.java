/*
 * Connects PendingOrderFragment's annotated fields to views found in the inflated layout and wires
 * the send and cancel buttons to sendAlts and cancelOrder. The constructor does every lookup at
 * once; unbind reverses them and may run only once per binding.
 */
package com.pelvanix.app.pendingorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PendingOrderFragment_ViewBinding implements Unbinder {
  private PendingOrderFragment target;

  /**
   * Both button views are kept so unbind can remove their click listeners.
   */
  private View view2131296836;

  private View view2131296361;

  @UiThread
  public PendingOrderFragment_ViewBinding(final PendingOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type, and the error message names the field.
    target.orderHistoryDetailProgress = Utils.findRequiredViewAsType(source, R.id.order_history_detail_progress, "field 'orderHistoryDetailProgress'", AVLoadingIndicatorView.class);
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.orderHistoryDetailForm = Utils.findRequiredView(source, R.id.order_history_detail_form, "field 'orderHistoryDetailForm'");
    view = Utils.findRequiredView(source, R.id.send_alt_btn, "field 'sendAltBtn' and method 'sendAlts'");
    target.sendAltBtn = Utils.castView(view, R.id.send_alt_btn, "field 'sendAltBtn'", Button.class);
    view2131296836 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, so a double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAlts();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn' and method 'cancelOrder'");
    target.cancelOrderBtn = Utils.castView(view, R.id.cancel_order_btn, "field 'cancelOrderBtn'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    target.missingOrderHeader = Utils.findRequiredViewAsType(source, R.id.missing_order_header, "field 'missingOrderHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrderFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHistoryDetailProgress = null;
    target.orderNumberView = null;
    target.recyclerView = null;
    target.orderHistoryDetailForm = null;
    target.sendAltBtn = null;
    target.cancelOrderBtn = null;
    target.missingOrderHeader = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}

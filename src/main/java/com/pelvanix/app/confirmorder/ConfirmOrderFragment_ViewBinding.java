/*
 * Connects ConfirmOrderFragment's @BindView fields to the views of an inflated layout, and clears
 * them again. The constructor looks up each id in source and assigns the view to the matching
 * field. unbind sets the same fields to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.pelvanix.app.confirmorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ConfirmOrderFragment_ViewBinding implements Unbinder {
    private ConfirmOrderFragment target;

    @UiThread
    public ConfirmOrderFragment_ViewBinding(ConfirmOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type. A layout change therefore fails at bind time
        // instead of leaving a null field for later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.subtotalView = Utils.findRequiredViewAsType(source, R.id.subtotal_view, "field 'subtotalView'", TextView.class);
        target.deliveryFeeView = Utils.findRequiredViewAsType(source, R.id.delivery_fee_view, "field 'deliveryFeeView'", TextView.class);
        target.operationFeesLabel = Utils.findRequiredViewAsType(source, R.id.operation_fees_label, "field 'operationFeesLabel'", TextView.class);
        target.confirmOrderBtn = Utils.findRequiredViewAsType(source, R.id.confirm_order_btn, "field 'confirmOrderBtn'", Button.class);
        target.totalView = Utils.findRequiredViewAsType(source, R.id.total_view, "field 'totalView'", TextView.class);
        target.orderProgressView = Utils.findRequiredViewAsType(source, R.id.order_progress, "field 'orderProgressView'", AVLoadingIndicatorView.class);
        target.orderFormView = Utils.findRequiredViewAsType(source, R.id.order_form, "field 'orderFormView'", LinearLayout.class);
        target.operationFeesView = Utils.findRequiredViewAsType(source, R.id.operation_fees_value, "field 'operationFeesView'", TextView.class);
        // footerOrder is declared as a plain View, so only its presence is required and no type
        // check is made.
        target.footerOrder = Utils.findRequiredView(source, R.id.view_order_footer, "field 'footerOrder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast at the check above instead of
        // nulling the fields twice.
        this.target = null;

        target.recyclerView = null;
        target.subtotalView = null;
        target.deliveryFeeView = null;
        target.operationFeesLabel = null;
        target.confirmOrderBtn = null;
        target.totalView = null;
        target.orderProgressView = null;
        target.orderFormView = null;
        target.operationFeesView = null;
        target.footerOrder = null;
    }
}

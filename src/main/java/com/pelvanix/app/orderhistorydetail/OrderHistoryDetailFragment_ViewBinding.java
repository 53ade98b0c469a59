/*
 * Connects the fragment's @BindView fields and @OnClick methods to the views of its inflated
 * layout. The constructor looks up each view by id, casts it to the field's type, and wires the
 * reorder and tracking buttons to reorder() and trackOrder() through debouncing listeners.
 * unbind() reverses all of this exactly once. The two button views are kept in their own fields
 * because unbind must remove their listeners after the target's fields are nulled.
 */
package com.pelvanix.app.orderhistorydetail;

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

public class OrderHistoryDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private OrderHistoryDetailFragment target;

    /**
     * Held only so unbind can detach the click listener from the same view.
     */
    private View trackOrderButtonView;

    private View reorderButtonView;

    @UiThread
    public OrderHistoryDetailFragment_ViewBinding(final OrderHistoryDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is of
        // another type. The quoted text names the field in that error.
        target.orderHistoryDetailProgress = Utils.findRequiredViewAsType(source, R.id.order_history_detail_progress, "field 'orderHistoryDetailProgress'", AVLoadingIndicatorView.class);
        target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
        // The button is found once as a plain View and then cast, so one lookup both fills the
        // field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.reorder_button, "field 'reorderButton' and method 'reorder'");
        target.reorderButton = Utils.castView(view, R.id.reorder_button, "field 'reorderButton'", Button.class);
        reorderButtonView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not add the
        // order to the cart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reorder();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.subtotalView = Utils.findRequiredViewAsType(source, R.id.subtotal_view, "field 'subtotalView'", TextView.class);
        target.deliveryFeeView = Utils.findRequiredViewAsType(source, R.id.delivery_fee_view, "field 'deliveryFeeView'", TextView.class);
        target.totalView = Utils.findRequiredViewAsType(source, R.id.total_view, "field 'totalView'", TextView.class);
        target.orderHistoryDetailForm = Utils.findRequiredView(source, R.id.order_history_detail_form, "field 'orderHistoryDetailForm'");
        target.addressBody = Utils.findRequiredViewAsType(source, R.id.address_body, "field 'addressBody'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tracking_order_button, "field 'trackOrderButton' and method 'trackOrder'");
        target.trackOrderButton = Utils.castView(view, R.id.tracking_order_button, "field 'trackOrderButton'", Button.class);
        trackOrderButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.trackOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryDetailFragment target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderHistoryDetailProgress = null;
        target.orderNumberView = null;
        target.reorderButton = null;
        target.recyclerView = null;
        target.subtotalView = null;
        target.deliveryFeeView = null;
        target.totalView = null;
        target.orderHistoryDetailForm = null;
        target.addressBody = null;
        target.trackOrderButton = null;

        // Removing the listeners drops the reference to the fragment that the anonymous listener
        // classes hold.
        reorderButtonView.setOnClickListener(null);
        reorderButtonView = null;
        trackOrderButtonView.setOnClickListener(null);
        trackOrderButtonView = null;
    }
}

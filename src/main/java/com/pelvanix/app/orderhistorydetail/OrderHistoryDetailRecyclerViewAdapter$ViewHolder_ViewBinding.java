/*
 * Fills a row holder's three text fields from the item layout by id, failing if any is missing or
 * of another type. unbind nulls them again and may run only once; a second call throws.
 */
package com.pelvanix.app.orderhistorydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class OrderHistoryDetailRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderHistoryDetailRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public OrderHistoryDetailRecyclerViewAdapter$ViewHolder_ViewBinding(OrderHistoryDetailRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        target.productTotalPrice = Utils.findRequiredViewAsType(source, R.id.product_total_price, "field 'productTotalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryDetailRecyclerViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled is what makes the check above reject a
        // second call.
        this.target = null;

        target.productName = null;
        target.productPrice = null;
        target.productTotalPrice = null;
    }
}

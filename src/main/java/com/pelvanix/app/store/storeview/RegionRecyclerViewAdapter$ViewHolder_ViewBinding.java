/*
 * Connects a RegionRecyclerViewAdapter.ViewHolder to its row view by looking up R.id.region_name
 * as a TextView and storing it in title; unbind clears that reference again.
 */
package com.pelvanix.app.store.storeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class RegionRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RegionRecyclerViewAdapter.ViewHolder target;

    @UiThread
    public RegionRecyclerViewAdapter$ViewHolder_ViewBinding(RegionRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // This throws if the row has no view with this id, so every row layout the adapter
        // inflates needs it.
        target.title = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegionRecyclerViewAdapter.ViewHolder target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}

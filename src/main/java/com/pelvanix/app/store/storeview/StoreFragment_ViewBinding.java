/*
 * Connects the StoreFragment fields to views in its inflated layout and clears them again. The
 * constructor looks up each of the seven views by id and assigns it to the matching field, casting
 * where the field has a narrower type than View. unbind must come after the constructor and be
 * called once; it nulls every field, so the fragment keeps no view references.
 */
package com.pelvanix.app.store.storeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class StoreFragment_ViewBinding implements Unbinder {
    private StoreFragment target;

    @UiThread
    public StoreFragment_ViewBinding(StoreFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with that id, and the message names the
        // field from the string passed.
        target.storeProgressView = Utils.findRequiredViewAsType(source, R.id.store_progress, "field 'storeProgressView'", AVLoadingIndicatorView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // Uses findRequiredView without a type because storeMainForm is a plain View.
        target.storeMainForm = Utils.findRequiredView(source, R.id.store_main_form, "field 'storeMainForm'");
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.filterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterList'", RecyclerView.class);
        target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'filterView'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreFragment target = this.target;
        // A second call fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, including the ones the constructor cast to a narrower
        // type.
        target.storeProgressView = null;
        target.list = null;
        target.storeMainForm = null;
        target.searchEt = null;
        target.filterList = null;
        target.filterView = null;
        target.tabs = null;
    }
}

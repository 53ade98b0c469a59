/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up each
 * required view by id and assigns it to the matching field. findRequiredViewAsType throws an
 * exception naming the field when a view is missing or has another type. unbind nulls the same
 * five fields again.
 */
package com.pelvanix.app.addresslist;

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

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  @UiThread
  public AddressListFragment_ViewBinding(AddressListFragment target, View source) {
    this.target = target;

    target.addressListProgressView =
        Utils.findRequiredViewAsType(source, R.id.address_list_progress,
            "field 'addressListProgressView'", AVLoadingIndicatorView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'",
        RecyclerView.class);
    target.addAddressBtn =
        Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addAddressBtn'",
            Button.class);
    target.addressListFormView =
        Utils.findRequiredViewAsType(source, R.id.address_list_form, "field 'addressListFormView'",
            LinearLayout.class);
    target.emptyView =
        Utils.findRequiredViewAsType(source, R.id.addresses_empty_view, "field 'emptyView'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes any later unbind call fail the
    // check above.
    this.target = null;

    target.addressListProgressView = null;
    target.recyclerView = null;
    target.addAddressBtn = null;
    target.addressListFormView = null;
    target.emptyView = null;
  }
}

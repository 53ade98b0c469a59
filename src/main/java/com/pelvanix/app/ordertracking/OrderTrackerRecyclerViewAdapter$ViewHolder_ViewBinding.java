/*
 * Binds one tracking row's views to its ViewHolder fields by id: the status text, the status
 * circle as a plain View, the date-time text and the map button. Each lookup fails if the view is
 * missing or has another type. unbind nulls all four fields and is allowed only once.
 */
package com.pelvanix.app.ordertracking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class OrderTrackerRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTrackerRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public OrderTrackerRecyclerViewAdapter$ViewHolder_ViewBinding(OrderTrackerRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The status label lives in the view with id 'id' and the date-time in 'content', so the
    // layout ids do not match the field names.
    target.status = Utils.findRequiredViewAsType(source, R.id.id, "field 'status'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.date_time = Utils.findRequiredViewAsType(source, R.id.content, "field 'date_time'", TextView.class);
    target.mapBtn = Utils.findRequiredViewAsType(source, R.id.view_map_btn, "field 'mapBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackerRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.statusView = null;
    target.date_time = null;
    target.mapBtn = null;
  }
}

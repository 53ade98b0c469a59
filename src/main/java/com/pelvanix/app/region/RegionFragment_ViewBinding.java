/*
 * Connects RegionFragment's list and progressView fields to views found in the inflated layout,
 * and clears them again on unbind. The lookup throws if a view is missing or has the wrong type.
 * unbind works only once: a second call throws because target is already null.
 */
package com.pelvanix.app.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RegionFragment_ViewBinding implements Unbinder {
  private RegionFragment target;

  @UiThread
  public RegionFragment_ViewBinding(RegionFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.progressView = null;
  }
}

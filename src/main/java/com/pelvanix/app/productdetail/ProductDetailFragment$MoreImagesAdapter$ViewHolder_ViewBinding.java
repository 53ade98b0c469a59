/*
 * Connects one thumbnail holder to its item layout: the constructor puts the required image view
 * into ivItemImage and makes taps on the content frame call the holder's onClick through a
 * debouncing listener. unbind undoes both, and only once.
 */
package com.pelvanix.app.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvanix.app.R;

public class ProductDetailFragment$MoreImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailFragment.MoreImagesAdapter.ViewHolder target;

  private View contentFrameView;

  @UiThread
  public ProductDetailFragment$MoreImagesAdapter$ViewHolder_ViewBinding(final ProductDetailFragment.MoreImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivItemImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.contentFrame, "method 'onClick'");
    // The frame is kept so that unbind can remove this listener later.
    contentFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragment.MoreImagesAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImage = null;

    contentFrameView.setOnClickListener(null);
    contentFrameView = null;
  }
}

/*
 * Binds the three annotated fields of ProductsFragment from a given root view and clears them
 * again. The constructor fails if any id is missing from the layout or has the wrong view type.
 * unbind nulls the fields and may be called only once.
 */
package com.pelvanix.app.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProductsFragment_ViewBinding implements Unbinder {
    private ProductsFragment target;

    @UiThread
    public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", AVLoadingIndicatorView.class);
        target.contentFrame = Utils.findRequiredView(source, R.id.contentFrame, "field 'contentFrame'");
        target.mainCategoryImg = Utils.findRequiredViewAsType(source, R.id.main_category_img, "field 'mainCategoryImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductsFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
        target.contentFrame = null;
        target.mainCategoryImg = null;
    }
}

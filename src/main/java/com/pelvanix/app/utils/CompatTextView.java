/*
 * A TextView that applies compound drawables from four custom attributes, loading each resource
 * with AppCompatDrawableManager. Constructors run init after super, so any drawable the superclass
 * already applied is kept wherever its custom attribute is unset. Left and right are then
 * exchanged when the configuration is right-to-left.
 */
package com.pelvanix.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.pelvanix.app.R;

public class CompatTextView extends AppCompatTextView {

    public CompatTextView(Context context) {
        super(context);
        // Code-created instances have no attributes, so their drawables are left as they are.
        init(null);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {

        if (attrs != null) {
            Context context = getContext();
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CompatTextView);
            AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
            // Direction comes from the resource configuration, not from this view's own layout
            // direction.
            boolean isRtl = this.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            // The start, end, top and bottom attributes are left, right, top and bottom. A value of 0
            // means unset, and the existing compound drawable is kept.
            int leftId = ta.getResourceId(R.styleable.CompatTextView_drawableStartCompat, 0);
            int rightId = ta.getResourceId(R.styleable.CompatTextView_drawableEndCompat, 0);
            int topId = ta.getResourceId(R.styleable.CompatTextView_drawableTopCompat, 0);
            int bottomId = ta.getResourceId(R.styleable.CompatTextView_drawableBottomCompat, 0);

            // The array is ordered left, top, right, bottom, so the fallbacks below use indices 0,
            // 2, 1 and 3.
            Drawable[] drawables = getCompoundDrawables();

            Drawable left = leftId != 0 ? drawableManager.getDrawable(context, leftId) : drawables[0];
            Drawable right = rightId != 0 ? drawableManager.getDrawable(context, rightId) : drawables[2];
            Drawable top = topId != 0 ? drawableManager.getDrawable(context, topId) : drawables[1];
            // Example: with only drawableEndCompat set in an LTR layout, right is the loaded icon
            // and the other three sides keep their current drawables.
            Drawable bottom = bottomId != 0 ? drawableManager.getDrawable(context, bottomId) : drawables[3];
            // In RTL layouts the left and right drawables are swapped
            setCompoundDrawablesWithIntrinsicBounds(isRtl ? right : left, top, isRtl ? left : right, bottom);
            // Returns the TypedArray once all four ids are read; it must not be touched
            // afterwards.
            ta.recycle();
        }
    }

}

/*
 * A Button that takes start, end, top and bottom compound drawables from the CompatTextView
 * attribute set and loads them through AppCompatDrawableManager. Each constructor calls init after
 * super, so drawables the superclass already set serve as fallbacks. init then swaps left and
 * right for right-to-left layouts.
 */
package com.pelvanix.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;

import com.pelvanix.app.R;

public class CompatButton extends AppCompatButton {
    public CompatButton(Context context) {
        super(context);
        // With no attribute set there is nothing to read, so init leaves the drawables unchanged.
        init(null);
    }

    public CompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {

        if (attrs != null) {
            Context context = getContext();
            TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CompatTextView);
            AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
            boolean isRtl = getResources().getConfiguration().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL;
            // The start, end, top and bottom attributes hold the left, right, top and bottom drawables.
            // A resource id of 0 means the attribute is unset.
            int leftId = ta.getResourceId(R.styleable.CompatTextView_drawableStartCompat, 0);
            int rightId = ta.getResourceId(R.styleable.CompatTextView_drawableEndCompat, 0);
            int topId = ta.getResourceId(R.styleable.CompatTextView_drawableTopCompat, 0);
            int bottomId = ta.getResourceId(R.styleable.CompatTextView_drawableBottomCompat, 0);
            // getCompoundDrawables returns left, top, right and bottom in that order, which is why
            // right falls back to index 2 and top to index 1.
            Drawable[] drawables = getCompoundDrawables();
            Drawable left = leftId != 0 ? drawableManager.getDrawable(context, leftId) : drawables[0];
            Drawable right = rightId != 0 ? drawableManager.getDrawable(context, rightId) : drawables[2];
            Drawable top = topId != 0 ? drawableManager.getDrawable(context, topId) : drawables[1];
            // Example: in RTL with only drawableStartCompat set, left holds the loaded icon and
            // right holds the current drawables[2], so the icon is drawn on the right and the old
            // right drawable on the left.
            Drawable bottom = bottomId != 0 ? drawableManager.getDrawable(context, bottomId) : drawables[3];
            // In RTL layouts the left and right drawables are swapped
            setCompoundDrawablesWithIntrinsicBounds(isRtl ? right : left, top, isRtl ? left : right, bottom);
            // Recycled only after every attribute has been read; ta must not be used after this
            // call.
            ta.recycle();
        }
    }
}

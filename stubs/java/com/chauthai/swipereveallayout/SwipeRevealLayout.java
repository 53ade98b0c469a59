// Stand-in for the SwipeRevealLayout library (not served): a row whose main view (its last child) is
// dragged sideways by a finger to reveal the view behind it (its first child, e.g. a delete button),
// which sits at the row's end. Released past half of the hidden view's width, or flung that way, the row
// stays open; otherwise it closes. ViewBinderHelper keeps the open state per item.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    interface OnOpenChangedListener {
        void onOpenChanged(SwipeRevealLayout layout, boolean open);
    }

    private final ViewDragHelper dragHelper;
    private boolean open;
    // How far the main view is moved from where FrameLayout placed it (mainLeft).
    private int mainOffset;
    private int mainLeft;
    private OnOpenChangedListener openChangedListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    void setOnOpenChangedListener(OnOpenChangedListener listener) {
        openChangedListener = listener;
    }

    /**
     * Opens or closes the row; animated it slides there, otherwise it is there at the next layout.
     */
    void setOpen(boolean open, boolean animate) {
        this.open = open;
        View main = mainView();
        if (animate && main != null
                && dragHelper.smoothSlideViewTo(main, mainLeft + targetOffset(), main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            requestLayout();
        }
    }

    private View mainView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The main view moves towards the start, so the view behind shows at the end.
     */
    private int openOffset() {
        return isRtl() ? revealWidth() : -revealWidth();
    }

    private int targetOffset() {
        return open ? openOffset() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main == null) {
            return;
        }
        View behind = getChildAt(0);
        int behindLeft = isRtl() ? getPaddingLeft() : getWidth() - getPaddingRight() - behind.getMeasuredWidth();
        behind.layout(behindLeft, behind.getTop(), behindLeft + behind.getMeasuredWidth(), behind.getBottom());

        mainLeft = main.getLeft();
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mainOffset = targetOffset();
        }
        main.offsetLeftAndRight(mainOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mainView() && revealWidth() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return revealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int openLeft = mainLeft + openOffset();
            return Math.max(Math.min(mainLeft, openLeft), Math.min(left, Math.max(mainLeft, openLeft)));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mainOffset = left - mainLeft;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Once a row is dragged sideways, the list around it must not take the gesture.
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float towardsOpen = isRtl() ? xvel : -xvel;
            boolean wasOpen = open;
            if (Math.abs(towardsOpen) > dragHelper.getMinVelocity()) {
                open = towardsOpen > 0;
            } else {
                open = Math.abs(mainOffset) > revealWidth() / 2;
            }
            dragHelper.settleCapturedViewAt(mainLeft + targetOffset(), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            if (open != wasOpen && openChangedListener != null) {
                openChangedListener.onOpenChanged(SwipeRevealLayout.this, open);
            }
        }
    }
}

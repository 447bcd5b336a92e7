package com.drarinix.forum.myscrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import lib.forum.app.scroll.helper.ScrollableContainer;

/**
 * A vertical layout whose first child is a header that scrolls away (leaving toolbarHeight of it)
 * before the current page's list scrolls; the rest (tabs, pager) then fills the height. A drag
 * down brings the header back once the page's list is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private boolean canScroll = true;
    /**
     * maxY is how far the layout scrolls: header height less toolbarHeight, never below 0.
     * currentY stays within 0..maxY.
     */
    private int toolbarHeight, maxY, currentY;
    private float downX, downY, lastY;
    private boolean vertical, dragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            // Turning scrolling off shows the whole header again.
            scrollTo(0, 0);
        }
    }

    /** The height of the title bar over the header: that much of the header stays. */
    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        // maxY is computed in onMeasure, so the height change needs a new layout.
        requestLayout();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // first pass: the header's height; second: the rest gets the height plus what scrolls away
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildAt(0);
        // Example: a 600px header under a 150px toolbar gives maxY 450. The layout is measured
        // 450px taller, so after scrolling 450 the tabs and pager fill the visible height.
        maxY = !canScroll || header == null || header.getVisibility() == GONE ? 0
                : Math.max(0, header.getMeasuredHeight() - toolbarHeight);
        int height = MeasureSpec.getSize(heightMeasureSpec) + maxY;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped to 0..maxY; x is ignored.
        currentY = Math.max(0, Math.min(maxY, y));
        super.scrollTo(0, currentY);
        // The listener hears nothing while there is nothing to scroll.
        if (onScrollListener != null && maxY > 0) {
            onScrollListener.onScroll(currentY, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = y;
                vertical = dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is set once per gesture, after the slop and only if more vertical
                // than horizontal. Horizontal moves stay with the children, e.g. pager swipes.
                if (!vertical && Math.abs(y - downY) > touchSlop && Math.abs(y - downY) > Math.abs(ev.getX() - downX)) {
                    vertical = true;
                }
                float dy = lastY - y;
                lastY = y;
                // An upward drag hides the header up to maxY. A downward drag brings it back only
                // once the page's list is at its top, so the list scrolls back first.
                if (vertical && ((dy > 0 && currentY < maxY) || (dy < 0 && currentY > 0 && helper.isTop()))) {
                    scrollTo(0, currentY + (int) dy);
                    if (!dragging) {
                        dragging = true;
                        // On taking over, children get CANCEL so they drop the touch they were
                        // tracking.
                        send(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                }
                if (dragging) {
                    dragging = false;
                    // When the layout stops taking the move, children get a fresh DOWN so they can
                    // carry on with the rest of the drag.
                    send(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            default:
                if (dragging) {
                    // Up and cancel are swallowed while the layout owns the drag. dragging is
                    // cleared at the next DOWN.
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void send(MotionEvent ev, int action) {
        // A copy is sent, so the caller's event keeps its action; the copy is recycled afterwards.
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    /** Knows the page whose list scrolls after the header. */
    public static class ScrollableHelper {
        private ScrollableContainer container;

        public void setCurrentScrollableContainer(ScrollableContainer container) {
            this.container = container;
        }

        /** True when the current page's list cannot scroll further up. */
        public boolean isTop() {
            View view = container == null ? null : container.getScrollableView();
            // No container, or no view, counts as at the top.
            return view == null || !view.canScrollVertically(-1);
        }
    }
}

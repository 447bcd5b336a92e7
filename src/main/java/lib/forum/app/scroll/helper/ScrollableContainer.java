package lib.forum.app.scroll.helper;

import android.view.View;

/**
 * A page under a ScrollableLayout: the view that scrolls once the header has collapsed.
 */
public interface ScrollableContainer {
    /**
     * Should be the scrolling view itself, such as a list, not a wrapper around it.
     */
    View getScrollableView();
}

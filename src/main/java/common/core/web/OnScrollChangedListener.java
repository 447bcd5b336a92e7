package common.core.web;

/**
 * Told when the page scrolls (new and old scroll positions).
 */
public interface OnScrollChangedListener {

    /**
     * l and t are the new horizontal and vertical offsets; oldl and oldt are the previous ones.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}

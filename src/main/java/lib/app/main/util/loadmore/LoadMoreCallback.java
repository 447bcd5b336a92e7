package lib.app.main.util.loadmore;

/**
 * What RecyclerViewMoreLoader asks of a list before it loads the next page.
 */
public interface LoadMoreCallback {
    /**
     * The loader asks this, hasMore() and isEnabled() before calling onLoadMore().
     */
    boolean isLoading();

    boolean hasMore();

    void onLoadMore();

    /** Load more starts when this many items remain below the last visible one. */
    int getPreloadCount();

    boolean isEnabled();
}

/*
 * Scroll listener that calls onLoadMore() once the last visible row is within getPreloadCount()
 * rows of the end. It fires only while scrolling down and while the callback is enabled, not
 * loading and has more.
 */
package com.drarinix.forum.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.main.util.loadmore.LoadMoreCallback;

/**
 * Asks for the next page when the user scrolls down to within getPreloadCount() items of the end.
 */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {
    private final LoadMoreCallback callback;

    public RecyclerViewMoreLoader(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A dy of 0 or less, as in upward scrolls and layout passes, never loads; isLoading() is
        // the only guard against firing again on each further scroll step.
        if (dy <= 0 || !callback.isEnabled() || callback.isLoading() || !callback.hasMore()) {
            return;
        }
        // Needs a LinearLayoutManager or a subclass; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        // With 20 items and a preload count of 3 the threshold is 16, so loading starts when row
        // 16 is the last one visible.
        if (last >= layoutManager.getItemCount() - 1 - callback.getPreloadCount()) {
            callback.onLoadMore();
        }
    }
}

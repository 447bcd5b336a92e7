/*
 * Base for profile tabs that show one text row per item in a list built in code, followed by one
 * status row. The first page is requested when the view is created, and each later page when the
 * list reaches its bottom. Subclasses implement load() and answer through fetch() or done(), which
 * append the rows, advance page and pick the status text. The loading and hasMore flags stop a new
 * request while one is pending or after the last page.
 */
package com.drarinix.forum.fragment.person;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinix.forum.R;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.api.callback.ApiCallback;
import lib.common.util.DensityUtil;
import lib.forum.app.scroll.helper.ScrollableContainer;
import retrofit2.Call;

/**
 * A tab of a user's home page: a list of that user's items, a page at a time (the next page loads
 * at the end of the list), with a status row under it.
 */
public abstract class PersonListFragment extends Fragment implements ScrollableContainer {
    /**
     * Rows of every page loaded so far, in order; the adapter shows them before the status row.
     */
    protected final List<String> rows = new ArrayList<>();
    protected RecyclerView recyclerView;
    /**
     * Starts at 1 and rises by one on every done() call, failures included.
     */
    protected int page = 1;
    private String status = "加载中...";
    /**
     * loading stays true from next() until done(); hasMore becomes false once a page reports no
     * more or a request fails.
     */
    private boolean loading, hasMore = true;

    /** Loads the page "page"; the subclass answers through fetch() or done(). */
    protected abstract void load();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.rv_person_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RowAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Requests the next page only when none is pending, more exist, and the list
                // cannot scroll further down.
                if (!loading && hasMore && !view.canScrollVertically(1)) {
                    next();
                }
            }
        });
        next();
        return recyclerView;
    }

    /**
     * Lets a ScrollableLayout's helper check whether this list is at its top.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private void next() {
        // Set before load() so that scroll events during the request cannot start another one.
        loading = true;
        load();
    }

    /** Enqueues call; its answer's rows are added and more tells if another page follows. */
    protected <T> void fetch(Call<BaseEntity<T>> call, Function<T, List<String>> rowsOf, Function<T, Boolean> more) {
        call.enqueue(new ApiCallback<BaseEntity<T>>() {
            @Override
            public void onSuc(BaseEntity<T> entity) {
                // Both functions get the same data, rows first; a null failure lets done() choose
                // the status.
                done(rowsOf.apply(entity.getData()), more.apply(entity.getData()), null);
            }

            @Override
            public void onFail(Call<BaseEntity<T>> call, Throwable t, int code) {
                // A failure ends paging with no rows and the error text as status.
                done(new ArrayList<>(), false, getString(R.string.http_request_failed));
            }

            @Override
            public void onOtherRet(BaseEntity<T> entity, int ret) {
                done(new ArrayList<>(), false, entity.getText());
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Adds a page's rows; failure (or null) is the status text to show. */
    protected void done(List<String> pageRows, boolean more, String failure) {
        rows.addAll(pageRows);
        page++;
        loading = false;
        hasMore = more;
        // Failure text wins; otherwise more shows the loading text, no rows at all shows the empty
        // text, and some rows show the end text.
        status = failure != null ? failure : more ? "加载中..." : rows.isEmpty() ? "暂无内容" : "已经到底了";
        // Before onCreateView there is no list to refresh, but the rows are still kept.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = DensityUtil.dpToPx(parent.getContext(), 14);
            view.setPadding(pad, pad, pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // View type 1 is the status row: centred and in color_666666, while item rows
            // start-aligned in color_333333.
            view.setGravity(viewType == 1 ? Gravity.CENTER : Gravity.START);
            view.setTextColor(getResources().getColor(viewType == 1 ? R.color.color_666666 : R.color.color_333333));
            view.setBackgroundColor(getResources().getColor(R.color.white));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(position < rows.size() ? rows.get(position) : status);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position past the rows is the status row; with 3 rows, position 3 has type 1.
            return position < rows.size() ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // One extra item for the status row, so an empty tab still shows its status.
            return rows.size() + 1;
        }
    }
}

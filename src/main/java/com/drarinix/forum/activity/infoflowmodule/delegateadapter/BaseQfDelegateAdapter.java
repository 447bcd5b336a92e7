/*
 * Keeps the module sub-adapters in a protected list that subclasses fill. Each
 * notifyModulesChanged hands vlayout a copy of that list with the single footer sub-adapter
 * appended, so the footer always ends the list. The footer's text follows a state field that
 * callers set, and a tap on the footer passes that state to one listener, which decides what to
 * do.
 */
package com.drarinix.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.drarinix.forum.R;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.DensityUtil;

/**
 * A vlayout list of module sub-adapters followed by a footer row. Footer states: 1103 loading,
 * 1104 more to load, 1105 no more, 1106 failed (a tap retries), 3 failed, 4 cached page shown.
 */
public class BaseQfDelegateAdapter extends DelegateAdapter {
    /** View types, the same in every sub-adapter: a module row and the footer. */
    protected static final int TYPE_ROW = 1;
    private static final int TYPE_FOOTER = 2;
    protected final Context context;
    /**
     * getAdapters returns this same list object, and the list is only changed in place, so a
     * holder of it sees later clears and additions; the screen shows them only after
     * notifyModulesChanged.
     */
    protected final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private final FooterAdapter footer = new FooterAdapter();
    private OnFooterClickListener onFooterClickListener;

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        // The true flag keeps the sub-adapters' view types as returned instead of remapping them
        // per sub-adapter, so rows from different modules can share recycled views.
        super(layoutManager, true);
        this.context = context;
        // Lets the shared pool keep up to 20 detached module rows for reuse.
        pool.setMaxRecycledViews(TYPE_ROW, 20);
        // Installs the footer alone at construction, so the list shows a footer before any module
        // is added.
        notifyModulesChanged();
    }

    /** The module sub-adapters in list order (the footer is not among them). */
    public List<DelegateAdapter.Adapter> getAdapters() {
        return adapters;
    }

    public void setFooterState(int state) {
        footer.state = state;
        // Rebinding the footer alone is enough, because its text is chosen from state at bind
        // time.
        footer.notifyDataSetChanged();
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        onFooterClickListener = listener;
    }

    protected void notifyModulesChanged() {
        // A copy, so the footer never enters the subclasses' list and getAdapters stays free of
        // it.
        List<DelegateAdapter.Adapter> all = new ArrayList<>(adapters);
        all.add(footer);
        setAdapters(all);
        notifyDataSetChanged();
    }

    public interface OnFooterClickListener {
        void onFooterClick(int footerState);
    }

    private class FooterAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts at 1104, so a new list's footer asks the user to pull up for more.
         */
        int state = 1104;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            textView.setId(R.id.tv_footer);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.color_666666));
            textView.setMinHeight(DensityUtil.dpToPx(context, 44));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            switch (state) {
                case 1103:
                    textView.setText("正在加载...");
                    break;
                case 1104:
                    textView.setText("上拉加载更多");
                    break;
                case 1105:
                    textView.setText("已经到底了");
                    break;
                case 1106:
                    textView.setText("加载失败，点击重试");
                    break;
                case 3:
                    textView.setText("加载失败");
                    break;
                // State 4, and any other value not listed, shows an empty footer row.
                default:
                    textView.setText("");
                    break;
            }
            textView.setOnClickListener(v -> {
                if (onFooterClickListener != null) {
                    // Passes the state at tap time, not at bind time, because the lambda reads the
                    // field when it runs.
                    onFooterClickListener.onFooterClick(state);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}

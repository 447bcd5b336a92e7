/*
 * Lists topic entries in one list that holds the user's own (type 1) first and the recommended
 * (type 2) after them, plus one footer row at index topics.size(). getHeaderId groups rows by
 * type, so the sticky header changes where the sections meet. setFooterState changes only the
 * footer row's text, and in state 3 a tap on it sends the handler TRYAGAIN. The list is shared
 * with the caller, who must keep it in this order.
 */
package com.drarinix.forum.activity.Pai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinix.forum.R;
import com.drarinix.forum.activity.Pai.PaiMyTopicActivity;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * The user's topics (type 1) then the recommended ones (type 2), each section under a sticky
 * header whose id is the type, and a footer row: 1 more to load, 2 no more, 3 failed (a tap
 * sends the handler TRYAGAIN).
 */
public class Pai_MyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_FOOTER = 1;
    private final Context context;
    private final List<InfoFlowTopicEntity> topics;
    private final Handler handler;
    private final String topicName;
    /**
     * 1 more to load, 2 end reached, 3 failed. Any other value, including the starting 0, shows an
     * empty footer.
     */
    private int footerState;

    public Pai_MyTopicAdapter(Context context, List<InfoFlowTopicEntity> topics, Handler handler) {
        this.context = context;
        this.topics = topics;
        this.handler = handler;
        // The section titles use this configured word for "topic".
        topicName = ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getTopic_name();
    }

    public void clear() {
        topics.clear();
        notifyDataSetChanged();
    }

    /** Adds a page: mine at the end of the mine section, recommended before the footer (at - 1). */
    public void addData(List<InfoFlowTopicEntity> mine, List<InfoFlowTopicEntity> recommended, int at) {
        int mineEnd = 0;
        while (mineEnd < topics.size() && topics.get(mineEnd).getType() == 1) {
            mineEnd++;
        }
        topics.addAll(mineEnd, mine);
        notifyItemRangeInserted(mineEnd, mine.size());
        topics.addAll(recommended);
        notifyItemRangeInserted(at - 1 + mine.size(), recommended.size());
    }

    public void removeTopic(int position) {
        // position must be a topic index below topics.size(). The footer is not in the list.
        topics.remove(position);
        notifyItemRemoved(position);
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer always sits at topics.size(), just after the last topic.
        notifyItemChanged(topics.size());
    }

    @Override
    public int getItemCount() {
        return topics.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == topics.size() ? TYPE_FOOTER : TYPE_TOPIC;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_pai_my_topic_footer : R.layout.item_pai_my_topic;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position < topics.size()) {
            text.setText("#" + topics.get(position).getName() + "#");
            return;
        }
        text.setText(footerState == 1 ? "上拉加载更多" : footerState == 2 ? "已经到底了" : footerState == 3 ? "加载失败，点击重试" : "");
        // The listener is cleared in the other states, because a recycled footer row could still
        // carry the retry tap.
        text.setOnClickListener(footerState != 3 ? null : v -> handler.sendEmptyMessage(PaiMyTopicActivity.TRYAGAIN));
    }

    /** 1 for the user's topics, 2 for the recommended ones; the footer has none. */
    @Override
    public long getHeaderId(int position) {
        // Returns -1 for the footer, so it never joins a topic section's header.
        return position < topics.size() ? topics.get(position).getType() : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pai_my_topic_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getHeaderId(position) == 1 ? "我关注的" + topicName : "推荐" + topicName);
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

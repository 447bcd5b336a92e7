/*
 * Turns each page of module data into sub-adapters, one per non-empty list, and adds them to the
 * base list ahead of the footer. setData clears first, so it replaces what is shown, while addData
 * keeps adding pages. Each row keeps its item's raw data, a title and a picture URL taken from
 * that data when it is a JSONObject. A clicked flag on each row limits it to one reported tap when
 * repeatClicks is off.
 */
package com.drarinix.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.drarinix.forum.R;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.StringUtil;
import lib.core.base.module.listener.ItemClickListener;

/**
 * The info-flow list: each non-empty module list of a page (top, head, feed) becomes one
 * sub-adapter whose rows show the items' titles, and an image when the item has a "pic".
 */
public class InfoFlowDelegateAdapter extends BaseQfDelegateAdapter {
    private ItemClickListener itemClickListener;
    private boolean repeatClicks;
    /**
     * Zero until setListHeight is called; while it is zero, image rows keep their layout's own
     * height.
     */
    private int listHeight;

    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    /** Appends a page's module lists. */
    public void addData(ModuleDataEntity.DataEntity data) {
        // The call order sets the list order: top, then head, then feed. A null or empty list adds
        // nothing.
        addModule(data.getTop());
        addModule(data.getHead());
        addModule(data.getFeed());
        notifyModulesChanged();
    }

    /** Shows only this page. */
    public void setData(ModuleDataEntity.DataEntity data) {
        adapters.clear();
        addData(data);
    }

    public void cleanDataWithNotify() {
        adapters.clear();
        notifyModulesChanged();
    }

    private void addModule(List<ModuleItemEntity> items) {
        if (items != null && !items.isEmpty()) {
            // The module's index among the sub-adapters at the moment it is added. For a page with
            // an empty top, head gets 0 and feed gets 1; after a clear, the count starts at 0
            // again.
            adapters.add(new ModuleAdapter(items, adapters.size()));
        }
    }

    /** repeatClicks false: each item reports its first tap only. */
    public void setOnItemClickListener(ItemClickListener listener, boolean repeatClicks) {
        this.itemClickListener = listener;
        this.repeatClicks = repeatClicks;
    }

    /** Puts a search suggestion for title under the item at position of that module. */
    public void insertSearchRecommend(String title, int position, DelegateAdapter.Adapter module) {
        ((ModuleAdapter) module).rows.add(position + 1, new Row(null, "大家都在搜：" + title));
        // Rebuilds the whole list so the inserted row shows. That row has no data, so it has no
        // picture and its taps are ignored; for position 2 it becomes row 3 of that module.
        notifyModulesChanged();
    }

    /** The list's height; an image row takes a third of it. */
    public void setListHeight(int listHeight) {
        this.listHeight = listHeight;
    }

    /** Adapter positions of the rows that show an image. */
    public int[] getParallaxPositions() {
        List<Integer> positions = new ArrayList<>();
        // Running count of rows in the modules before this one; the footer comes last, so it never
        // shifts these positions.
        int offset = 0;
        for (DelegateAdapter.Adapter adapter : adapters) {
            List<Row> rows = ((ModuleAdapter) adapter).rows;
            for (int i = 0; i < rows.size(); i++) {
                if (!StringUtil.isEmpty(rows.get(i).pic)) {
                    // Example: modules of 3 and 2 rows with pictures at row 1 of the first and row
                    // 0 of the second give [1, 3].
                    positions.add(offset + i);
                }
            }
            offset += rows.size();
        }
        int[] result = new int[positions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = positions.get(i);
        }
        return result;
    }

    private static class Row {
        final Object data;
        final String title;
        final String pic;
        boolean clicked;

        Row(Object data, String title) {
            this.data = data;
            this.title = title;
            // Null for data that is not a JSONObject, inserted suggestion rows included, so those
            // rows never show an image.
            this.pic = data instanceof JSONObject ? ((JSONObject) data).getString("pic") : null;
        }
    }

    private class ModuleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        final List<Row> rows = new ArrayList<>();
        final int modulePosition;

        ModuleAdapter(List<ModuleItemEntity> items, int modulePosition) {
            this.modulePosition = modulePosition;
            for (ModuleItemEntity item : items) {
                Object data = item.getData();
                // Items whose data is not a JSONObject get an empty title and, in Row, no picture.
                rows.add(new Row(data, data instanceof JSONObject ? ((JSONObject) data).getString("title") : ""));
            }
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(row.title);
            ImageView image = holder.itemView.findViewById(R.id.simpleDraweeView);
            image.setVisibility(StringUtil.isEmpty(row.pic) ? View.GONE : View.VISIBLE);
            if (listHeight > 0) {
                // Every image row gets a third of the list's height; for example, 1800 px gives
                // 600 px.
                image.getLayoutParams().height = listHeight / 3;
            }
            holder.itemView.setOnClickListener(v -> {
                // Converts the list-wide position at tap time into this module's row index, so the
                // right row is used after rows are inserted above it.
                int at = findOffsetPosition(holder.getAdapterPosition());
                Row clicked = rows.get(at);
                // A tap is reported only when a listener is set and the row has data. The row is
                // marked clicked only when the tap is reported, so a tap made before a listener
                // exists does not use up the single allowed report.
                if (itemClickListener != null && clicked.data != null && (repeatClicks || !clicked.clicked)) {
                    clicked.clicked = true;
                    itemClickListener.itemClick(clicked.data, clicked.title, at, modulePosition);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ROW;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

/*
 * Adds an 8dp bottom offset under the final row of each module adapter. The 8dp is converted to
 * pixels once, in the constructor. For each child, it walks the adapters in order and keeps a
 * running total of their item counts, so every adapter's end position is found in the shared
 * position space.
 */
package com.qianfanyun.base.module.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

import lib.common.util.DensityUtil;

/**
 * Leaves an 8dp gap under the last row of each module, so the modules stand apart.
 */
public class ModuleDivider extends RecyclerView.ItemDecoration {
    private final int gap;
    private final List<DelegateAdapter.Adapter> modules;

    public ModuleDivider(Context context, List<DelegateAdapter.Adapter> modules) {
        this.gap = DensityUtil.dpToPx(context, 8);
        this.modules = modules;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The modules list has to hold the same adapters in the same order as the RecyclerView's
        // DelegateAdapter, because position is global. Example: counts 3, 0, 2 give running ends
        // 3, 3, 5, so positions 2 and 4 get the gap, and the empty module adds nothing.
        int position = parent.getChildAdapterPosition(view);
        int end = 0;
        for (DelegateAdapter.Adapter module : modules) {
            end += module.getItemCount();
            if (position == end - 1) {
                outRect.bottom = gap;
                return;
            }
        }
    }
}

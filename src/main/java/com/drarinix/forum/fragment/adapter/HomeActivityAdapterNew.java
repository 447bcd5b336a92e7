package com.drarinix.forum.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.drarinix.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;

/**
 * The activity list: its module rows and footer are those of the info-flow list.
 */
public class HomeActivityAdapterNew extends InfoFlowDelegateAdapter {

    public HomeActivityAdapterNew(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    /**
     * Drops every module and keeps the footer row, with one notify.
     */
    public void cleanData() {
        cleanDataWithNotify();
    }
}

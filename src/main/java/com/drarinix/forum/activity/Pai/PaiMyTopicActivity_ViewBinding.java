/*
 * Binds PaiMyTopicActivity's list, refresh layout, toolbar, back row and name text to the views
 * under a root view. unbind nulls them, and it may run only once.
 */
package com.drarinix.forum.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinix.forum.R;

/**
 * Binds PaiMyTopicActivity's views from a root view.
 */
public class PaiMyTopicActivity_ViewBinding implements Unbinder {
    private PaiMyTopicActivity target;

    @UiThread
    public PaiMyTopicActivity_ViewBinding(PaiMyTopicActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaiMyTopicActivity_ViewBinding(PaiMyTopicActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing under source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiMyTopicActivity target = this.target;
        // A second unbind throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swiperefreshlayout = null;
        target.toolbar = null;
        target.rl_finish = null;
        target.tv_name = null;
    }
}

/*
 * Binds the fragment's recyclerView and swiperefreshlayout fields to the views with those ids when
 * constructed, and sets both fields to null on unbind.
 */
package com.drarinix.forum.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinix.forum.R;

public class MultiHomeActivityFragment_ViewBinding implements Unbinder {
    private MultiHomeActivityFragment target;

    @UiThread
    public MultiHomeActivityFragment_ViewBinding(MultiHomeActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks the id or the view has a different
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiHomeActivityFragment target = this.target;
        // A second unbind finds target already null and throws, so the bindings are cleared at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}

/*
 * Wires PersonBgActivity to its layout. It finds the grid and the toolbar by id, stores them in
 * the activity's public fields and routes taps on rl_finish to onClick. unbind undoes all of this.
 */
package com.drarinix.forum.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinix.forum.R;

public class PersonBgActivity_ViewBinding implements Unbinder {
    private PersonBgActivity target;

    private View viewFinish;

    @UiThread
    public PersonBgActivity_ViewBinding(PersonBgActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonBgActivity_ViewBinding(final PersonBgActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a RecyclerView, so the layout and the
        // field type must agree.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewFinish = view;
        // A debounced listener that forwards the tapped view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonBgActivity target = this.target;
        // A second unbind fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;

        // Removing the listener drops the anonymous class, which holds a reference to the
        // activity.
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}

/*
 * Fills PersonBgChangeActivity's five view fields from its layout by id, and nulls them again in
 * unbind. Click handling stays with the activity, which sets its own listeners on rl_finish and
 * rl_change in initView.
 */
package com.drarinix.forum.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinix.forum.R;

public class PersonBgChangeActivity_ViewBinding implements Unbinder {
    private PersonBgChangeActivity target;

    @UiThread
    public PersonBgChangeActivity_ViewBinding(PersonBgChangeActivity target) {
        // Searches from the decor view, so this works only once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonBgChangeActivity_ViewBinding(PersonBgChangeActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // rl_finish and rl_change are bound as plain fields with no listener, unlike rl_finish in
        // PersonBgActivity.
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_change =
                Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rl_change'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonBgChangeActivity target = this.target;
        // Rejects a second unbind, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field so the activity no longer holds these views after unbinding.
        target.viewPager = null;
        target.rl_finish = null;
        target.rl_change = null;
        target.tv_title = null;
        target.toolbar = null;
    }
}

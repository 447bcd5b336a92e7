/*
 * Wires PersonHomeActivity's view fields to the views found under a root, and sends taps on eight
 * views to target.onClick. The constructor looks up each required view and stores it on the
 * target. Each clickable view is also kept in a field of this class so unbind can remove its
 * listener later. unbind may run only once: it clears the target reference, nulls every field it
 * set, and then detaches the listeners.
 */
package com.drarinix.forum.activity.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinix.forum.R;
import com.drarinix.forum.myscrolllayout.ScrollableLayout;
import com.drarinix.forum.wedgit.PagerSlidingTabStrip;

/**
 * Binds PersonHomeActivity's views and routes its eight clickable views to onClick(View), in the
 * style the ButterKnife processor would write.
 */
public class PersonHomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, and a second unbind call uses that null to
     * detect the repeat.
     */
    private PersonHomeActivity target;
    /**
     * Each clickable view is held here separately from the target's fields, because some of them
     * (rl_finish, tv_chat_operation) have no field on the target.
     */
    private View viewLl_follow_operation;
    private View viewLl_unfollow_operation;
    private View viewLl_sayhi;
    private View viewLlLike;
    private View viewRl_share;
    private View viewLl_userinfo_edit;
    private View viewFinish;
    private View viewChatOperation;

    @UiThread
    public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
        // The decor view is the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredView throws if an id is missing under source. The quoted description
     * ("field 'x' and method 'onClick'") names what needed the view, for that error message.
     */
    @UiThread
    public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
        this.target = target;

        // A single local is reused for every clickable view. Each block reads it and stores it in
        // its own field before the next lookup overwrites it.
        View view;
        target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
        target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
        target.rv_header = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rv_header'", RecyclerView.class);
        target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.ll_userinfo_operation = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_operation, "field 'll_userinfo_operation'", LinearLayout.class);
        // Clickable views with a field are found as plain Views first, so the same reference can
        // be stored, cast onto the target, and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_follow_operation, "field 'll_follow_operation' and method 'onClick'");
        target.ll_follow_operation = Utils.castView(view, R.id.ll_follow_operation, "field 'll_follow_operation'", LinearLayout.class);
        viewLl_follow_operation = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick, so a double tap on
        // follow does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same target.onClick, which must tell the views apart by
                // getId().
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unfollow_operation, "field 'll_unfollow_operation' and method 'onClick'");
        target.ll_unfollow_operation = Utils.castView(view, R.id.ll_unfollow_operation, "field 'll_unfollow_operation'", LinearLayout.class);
        viewLl_unfollow_operation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sayhi, "field 'll_sayhi' and method 'onClick'");
        target.ll_sayhi = Utils.castView(view, R.id.ll_sayhi, "field 'll_sayhi'", LinearLayout.class);
        viewLl_sayhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_sayhi is bound with no listener of its own; taps are handled by its parent ll_sayhi.
        target.iv_sayhi = Utils.findRequiredViewAsType(source, R.id.iv_sayhi, "field 'iv_sayhi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onClick'");
        target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
        target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        viewRl_share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvChat is bound for display only. The tappable chat view is tv_chat_operation, wired at
        // the end with no field on the target.
        target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_userinfo_edit, "field 'll_userinfo_edit' and method 'onClick'");
        target.ll_userinfo_edit = Utils.castView(view, R.id.ll_userinfo_edit, "field 'll_userinfo_edit'", LinearLayout.class);
        viewLl_userinfo_edit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.flShopContainer = Utils.findRequiredViewAsType(source, R.id.fl_shop_container, "field 'flShopContainer'", FrameLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
        target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
        target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
        target.iv_black_msg = Utils.findRequiredViewAsType(source, R.id.iv_black_msg, "field 'iv_black_msg'", ImageView.class);
        target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
        // divider_bottom stays a plain View, so no cast is needed.
        target.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        // rl_finish needs only a click handler, so it gets no target field; viewFinish is the only
        // reference kept.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_operation, "method 'onClick'");
        viewChatOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must run at most once. Calling it again throws IllegalStateException instead of silently
     * doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so a call that re-enters after this point still
        // sees a cleared binding.
        this.target = null;

        // Every field the constructor set is nulled so the target releases the views.
        target.cl_root = null;
        target.icon_arrow_left = null;
        target.scrollableLayout = null;
        target.rv_header = null;
        target.icon_more = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.ll_userinfo_operation = null;
        target.ll_follow_operation = null;
        target.ll_unfollow_operation = null;
        target.ll_sayhi = null;
        target.iv_sayhi = null;
        target.llLike = null;
        target.rl_share = null;
        target.tvChat = null;
        target.ll_userinfo_edit = null;
        target.tv_edit = null;
        target.iv_edit = null;
        target.flShopContainer = null;
        target.rl_title = null;
        target.tv_title_username = null;
        target.tv_title_bakname = null;
        target.ll_blacklist = null;
        target.iv_black_msg = null;
        target.tv_black_msg = null;
        target.divider_bottom = null;
        target.tv_distance = null;

        // Removing each listener drops the anonymous class that still refers to target. After
        // that, the stored view reference is cleared.
        viewLl_follow_operation.setOnClickListener(null);
        viewLl_follow_operation = null;
        viewLl_unfollow_operation.setOnClickListener(null);
        viewLl_unfollow_operation = null;
        viewLl_sayhi.setOnClickListener(null);
        viewLl_sayhi = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewRl_share.setOnClickListener(null);
        viewRl_share = null;
        viewLl_userinfo_edit.setOnClickListener(null);
        viewLl_userinfo_edit = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewChatOperation.setOnClickListener(null);
        viewChatOperation = null;
    }
}

/*
 * Copies views looked up by id in the fragment's root view into the fragment's fields, and clears
 * them again in unbind(). The constructor fills all eight fields, and unbind() nulls the same
 * eight; the two must stay in step when a view is added or removed.
 */
package com.drarinix.forum.webviewlibrary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinix.forum.R;
import com.drarinix.forum.wedgit.MainTabBar.MainTabBar;
import com.drarinix.forum.wedgit.custom.BottomReplayComponent;

/**
 * Binds the top bar, refresh layout, web container, reply bar, progress bar and layouts into
 * SystemWebViewFragment. A missing view id makes the constructor throw.
 */
public class SystemWebViewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the bindings were already
   * released.
   */
  private SystemWebViewFragment target;

  @UiThread
  public SystemWebViewFragment_ViewBinding(SystemWebViewFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType looks the id up under source and casts the view; the
    // quoted field name only appears in the exception thrown when the id is absent or the view has
    // another type.
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.web_layout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'web_layout'", FrameLayout.class);
    target.bottomReplayComponent = Utils.findRequiredViewAsType(source, R.id.bottom_replay_component, "field 'bottomReplayComponent'", BottomReplayComponent.class);
    target.frame_full_video = Utils.findRequiredViewAsType(source, R.id.frame_full_video, "field 'frame_full_video'", FrameLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemWebViewFragment target = this.target;
    // A second unbind() throws instead of doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so this binding stops holding the fragment even
    // if a caller keeps the binding object.
    this.target = null;

    // Nulling each field lets the old views be collected while the fragment object itself may
    // still be alive.
    target.mainTabBar = null;
    target.swipeRefreshLayout = null;
    target.web_layout = null;
    target.bottomReplayComponent = null;
    target.frame_full_video = null;
    target.progressbar = null;
    target.rel_novideo = null;
    target.rel_root = null;
  }
}

/*
 * Overlay that covers sibling content with one of four states: a loading spinner, an empty
 * message, a failure message or a missing-user message. dismissLoadingView() hides it. Every
 * public show method funnels into the private show(). That method sets the top margin, spinner,
 * image, text and click handler, then makes the view visible and raises it above its siblings. The
 * empty and failed listeners are stored apart and looked up only when a tap happens, so they can
 * be set before or after a state is shown.
 */
package com.drarinix.forum.wedgit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarinix.forum.R;

import lib.common.util.DensityUtil;

/**
 * The state view over a screen's content: loading, empty, failed or no user; hidden once the
 * content shows. A tap on the empty or failed state calls its listener. withTitleBar keeps the
 * screen's title bar (48dp) uncovered.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Both listeners are read at tap time by the handlers show() installs; null makes such a tap
     * do nothing.
     */
    private OnClickListener onFailedClickListener;
    private OnClickListener onEmptyClickListener;

    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Clickable from the start so taps on the overlay stop here instead of reaching the
        // content below, even in states whose click handler is null.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setId(R.id.tv_loading_state);
        textView.setTextColor(getResources().getColor(R.color.color_666666));
        textView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(imageView);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden; nothing shows until one of the show methods runs.
        setVisibility(GONE);
    }

    private void show(boolean withTitleBar, boolean loading, int imageRes, String text, OnClickListener click) {
        // The cast expects the parent to hand out FrameLayout.LayoutParams; before the view is
        // attached there are no params, and the margin step is skipped.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null) {
            // true pushes the overlay down by 48dp converted to pixels, leaving a title bar of
            // that height visible; false puts it flush with the parent's top.
            params.topMargin = withTitleBar ? DensityUtil.dpToPx(getContext(), 48) : 0;
            // Reassigning the params requests a new layout, so the changed margin takes effect.
            setLayoutParams(params);
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // An imageRes of 0 means no picture, so the image slot is hidden and keeps whatever
        // drawable it had before.
        imageView.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        textView.setText(text);
        // A null handler clears the previous state's action; the view stays clickable, so taps in
        // the loading and no-user states are swallowed with no effect.
        setOnClickListener(click);
        setVisibility(VISIBLE);
        // Draws the overlay above siblings that were added after it in the same parent.
        bringToFront();
    }

    public void showLoading(boolean withTitleBar) {
        show(withTitleBar, true, 0, "加载中...", null);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        showEmpty(false);
    }

    public void showEmpty(boolean withTitleBar) {
        showEmpty("暂无内容", withTitleBar);
    }

    public void showEmpty(String text, boolean withTitleBar) {
        show(withTitleBar, false, 0, text, v -> {
            if (onEmptyClickListener != null) {
                onEmptyClickListener.onClick(v);
            }
        });
    }

    public void showEmptyWithImage(int imageRes, String text) {
        show(false, false, imageRes, text, v -> {
            if (onEmptyClickListener != null) {
                onEmptyClickListener.onClick(v);
            }
        });
    }

    public void showFailed(int code) {
        showFailed(false, code);
    }

    public void showFailed(boolean withTitleBar, int code) {
        // For code 404 the text reads 加载失败(404)，点击重试, and a tap then goes to the failed listener.
        showFailedMessage(withTitleBar, "加载失败(" + code + ")，点击重试");
    }

    public void showFailedMessage(boolean withTitleBar, String text) {
        show(withTitleBar, false, 0, text, v -> {
            if (onFailedClickListener != null) {
                onFailedClickListener.onClick(v);
            }
        });
    }

    public void showNoUser(boolean withTitleBar) {
        show(withTitleBar, false, 0, "该用户不存在", null);
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        onFailedClickListener = listener;
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        onEmptyClickListener = listener;
    }
}

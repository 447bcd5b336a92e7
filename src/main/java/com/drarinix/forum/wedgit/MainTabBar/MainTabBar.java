/*
 * Top bar laid out as a back arrow, a stretching title and a right-hand strip of buttons, all
 * driven by a Module from the app's configuration. applyModule() stores the module and rebuilds
 * the bar from it, and refresh() repeats that with the stored module. Each right-hand button is
 * tagged with the host part of its entrance link. That tag picks its label, decides what a tap
 * does (share listener or opening the link), and is the key that showEntrance and hideEntrance
 * look up. The title's double-tap action and the share action are both listeners set from outside.
 */
package com.drarinix.forum.wedgit.MainTabBar;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinix.forum.R;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import common.app.lib.helper.AppHelper;
import common.app.lib.widget.share.OnShareClickListener;
import g.i0.a.e0.callback.Callback;
import lib.common.util.DensityUtil;

/**
 * A screen's top bar built from a config module: a back button (left_option 100), the title, and
 * the right side's entrances (buttons named by the host of their link: "scan", "showsharedialog").
 * A double tap on the title calls its listener.
 */
public class MainTabBar extends LinearLayout {
    /**
     * Host that marks an entrance as the share button; a tap on it goes to onShareClickListener
     * instead of opening the link.
     */
    private static final String SHARE = "showsharedialog";
    private final ImageView backView;
    private final TextView titleView;
    private final RightView rightView;
    /**
     * Last module passed to applyModule(), kept for refresh(); null until then.
     */
    private Module module;
    /**
     * Read at tap time, so it can be set after the buttons exist; null makes the share button do
     * nothing.
     */
    private OnShareClickListener onShareClickListener;

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        int padding = DensityUtil.dpToPx(context, 12);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.icon_arrow_back);
        backView.setContentDescription(context.getString(R.string.back));
        backView.setPadding(padding, 0, padding, 0);
        // Hidden until a module asks for it.
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        titleView.setSingleLine(true);
        titleView.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 gives the title all the width the back and right views leave,
        // so a long single-line title stops at the right strip.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new RightView(context);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCenterDoubleClickListener(Callback callback) {
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture;
                // without it onDoubleTap would never fire.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.call();
                return true;
            }
        });
        // The detector's result is returned, so touches it handles do not reach the title's own
        // handlers; calling this again replaces the listener with a fresh detector.
        titleView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getBackView() {
        return backView;
    }

    public RightView getRightView() {
        return rightView;
    }

    /** Shows the module: its title, back button and entrances. */
    public void applyModule(Module module) {
        this.module = module;
        // module must not be null; with no center part, the previous title stays as it was.
        if (module.getCenter() != null) {
            setTitle(module.getCenter().getTitle());
        }
        // Only left_option 100 shows the back arrow; a missing left part or any other value hides
        // it.
        backView.setVisibility(module.getLeft() != null && module.getLeft().getLeft_option() == 100 ? VISIBLE : GONE);
        // Clearing first keeps repeated applyModule() or refresh() calls from stacking duplicate
        // buttons.
        rightView.removeAllViews();
        if (module.getRight() != null && module.getRight().getFlat_entrances() != null) {
            for (Entrance entrance : module.getRight().getFlat_entrances()) {
                rightView.add(entrance);
            }
        }
    }

    /** Shows the module again (after the user's sign-in changed). */
    public void refresh() {
        if (module != null) {
            applyModule(module);
        }
    }

    /** The right side of the bar; its entrances are shown or hidden by name. */
    public class RightView extends LinearLayout {

        RightView(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        void add(Entrance entrance) {
            String key = Uri.parse(entrance.getDirect()).getHost();
            TextView button = new TextView(getContext());
            button.setTag(key);
            // The two known keys get fixed labels; any other key is shown as its own text.
            button.setText("scan".equals(key) ? "扫一扫" : SHARE.equals(key) ? "分享" : key);
            button.setTextColor(getResources().getColor(R.color.white));
            // Looks up a drawable by the entrance's icon name; 0 means no such drawable, and the
            // button then gets no background.
            int icon = getResources().getIdentifier(entrance.getIcon(), "drawable", getContext().getPackageName());
            if (icon != 0) {
                button.setBackgroundResource(icon);
            }
            int padding = DensityUtil.dpToPx(getContext(), 6);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(v -> {
                if (SHARE.equals(key)) {
                    if (onShareClickListener != null) {
                        onShareClickListener.onShareClick();
                    }
                } else {
                    // Every non-share entrance, scan included, hands its full link to
                    // AppHelper.openScheme.
                    AppHelper.openScheme(getContext(), entrance.getDirect(), false);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            addView(button, params);
        }

        public void showEntrance(String key) {
            // findViewWithTag returns the first match, so with two entrances of the same key only
            // one changes; an unknown key does nothing.
            View entrance = findViewWithTag(key);
            if (entrance != null) {
                entrance.setVisibility(VISIBLE);
            }
        }

        public void hideEntrance(String key) {
            View entrance = findViewWithTag(key);
            if (entrance != null) {
                entrance.setVisibility(GONE);
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            // LinearLayout does not pass its enabled state on to children, so each button is set
            // by hand to stop its taps too.
            super.setEnabled(enabled);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setEnabled(enabled);
            }
        }
    }
}

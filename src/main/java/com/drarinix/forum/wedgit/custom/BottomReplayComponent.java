package com.drarinix.forum.wedgit.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinix.forum.R;
import com.qianfanyun.base.entity.EveryButtonData;

import java.util.List;

import common.base.lib.js.JsCallbackUtil;
import common.core.web.IWebView;

/**
 * The bar a page puts at the bottom of its screen: side by side buttons, each calling its JS
 * function in the page; hidden while the page sets none.
 */
public class BottomReplayComponent extends LinearLayout {

    public BottomReplayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.color_f2f2f2);
        setVisibility(GONE);
    }

    public void setButtons(List<EveryButtonData> buttons, IWebView webView) {
        // Old buttons are removed first, so each call replaces the whole bar.
        removeAllViews();
        // Null and empty both hide the bar; an empty list still clears the old buttons.
        setVisibility(buttons == null || buttons.isEmpty() ? GONE : VISIBLE);
        if (buttons == null) {
            return;
        }
        for (EveryButtonData data : buttons) {
            TextView button = new TextView(getContext());
            button.setText(data.getTitle());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColor(R.color.color_333333));
            // Passes 1 and an empty string with the button's function name. Each button keeps
            // webView for its taps.
            button.setOnClickListener(v -> JsCallbackUtil.callback(webView, 1, "", data.getCallback()));
            // Zero width with weight 1 splits the bar's width evenly across the buttons.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}

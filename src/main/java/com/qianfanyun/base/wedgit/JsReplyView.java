/*
 * Shows a reply box for a web page. The caller passes the page's config and web view through show,
 * which stores them and then shows the fragment. When send is tapped, the trimmed text is wrapped
 * in a JsReplyData and passed to JsCallbackUtil.callbackReply with the config's callback name, and
 * the dialog then closes. The two fields are not saved in a Bundle, so a recreated fragment has a
 * null config, and its send button does nothing.
 */
package com.qianfanyun.base.wedgit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qianfanyun.base.entity.js.JsReplyData;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;

import common.base.lib.js.JsCallbackUtil;
import common.core.web.IWebView;

/**
 * The small reply box a page opens: the text goes to the page's reply function.
 */
public class JsReplyView extends DialogFragment {
    private ReplyConfig config;
    private IWebView webView;

    public void show(FragmentManager manager, ReplyConfig config, IWebView webView) {
        this.config = config;
        this.webView = webView;
        show(manager, "js_reply");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout box = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        // If there is no config, or the config has no hint, a built-in default hint is used
        // instead.
        input.setHint(config == null || config.getHint() == null ? "写回复..." : config.getHint());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Text that is only whitespace, such as "  ", trims to empty; nothing is sent and the
            // dialog stays open.
            if (text.isEmpty() || config == null) {
                return;
            }
            JsCallbackUtil.callbackReply(webView, 1, new JsReplyData(text), config.callBackName);
            dismiss();
        });
        // Width 0 with weight 1 gives the input all the row width the button leaves over.
        box.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(send);
        return box;
    }
}

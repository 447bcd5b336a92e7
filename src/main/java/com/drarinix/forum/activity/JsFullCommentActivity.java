/*
 * Receives its config and listener through static fields that naveToActivity sets just before
 * starting it, since a listener cannot travel in an Intent. onCreate copies the listener into the
 * instance. The layout is built in code: an input taking all remaining height above a send button.
 * A non-empty reply goes to the listener and closes the screen.
 */
package com.drarinix.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qianfanyun.base.entity.js.JsReplyData;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;

/**
 * The full-screen reply a page opens; "发送" hands the text to the page's listener and closes.
 */
public class JsFullCommentActivity extends AppCompatActivity {
    /**
     * These are not cleared here, so a recreated activity, or one started without naveToActivity,
     * reads the last values set.
     */
    private static ReplyConfig pendingConfig;
    private static OnReplyListener pendingListener;
    private OnReplyListener listener;

    public interface OnReplyListener {
        void onReply(JsReplyData jsReplyData);
    }

    public static void naveToActivity(Activity activity, ReplyConfig config, OnReplyListener listener) {
        pendingConfig = config;
        pendingListener = listener;
        activity.startActivity(new Intent(activity, JsFullCommentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setGravity(Gravity.TOP);
        // Falls back to the default hint when no config or no hint was given.
        input.setHint(pendingConfig == null || pendingConfig.getHint() == null ? "写回复..." : pendingConfig.getHint());
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // An empty or whitespace-only reply, or a missing listener, keeps the screen open.
            // Back closes it without calling the listener.
            if (!text.isEmpty() && listener != null) {
                listener.onReply(new JsReplyData(text));
                finish();
            }
        });
        box.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        box.addView(send);
        setContentView(box);
    }
}

/*
 * Reads the peer's uid, name and avatar from the starting intent, shows the name as the title, and
 * prefills the input from "text". Sending trims the input, clears it at once and hands the text to
 * ChatMessageSender. Only messages the sender reports as sent are appended, as plain TextViews; a
 * failure just shows a toast. The list lives only in this screen's views and holds only the
 * messages sent here.
 */
package com.drarinix.forum.activity.Chat;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.wangjing.dbhelper.model.im.QfMessage;

import app.chat.send.ChatMessageSender;
import lib.im.core.callback.ImCallbacks;

/**
 * A one-to-one chat with the user "uid" (String extras uid, nickname, headimagename; "text" fills
 * the input): sends what is typed and lists the messages sent.
 */
public class ChatActivity extends BaseActivity {
    private String uid, nickname, avatar;
    private EditText input;
    private LinearLayout messages;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        // These extras may be null. Nickname and avatar become empty strings when sending, while
        // uid is passed on as it is.
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("headimagename");
        ((TextView) findViewById(R.id.tv_title)).setText(nickname);
        input = findViewById(R.id.et_message);
        input.setText(getIntent().getStringExtra("text"));
        messages = findViewById(R.id.ll_messages);
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    @Override
    public void setAppTheme() {
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Whitespace-only input is ignored and stays in the box.
        if (content.isEmpty()) {
            return;
        }
        // The input is cleared before the result is known, so the text of a failed message is not
        // put back.
        input.setText("");
        ChatMessageSender.INSTANCE.sendText(uid, 1, content, nickname == null ? "" : nickname, avatar == null ? "" : avatar,
                new ImCallbacks.SendListener() {
                    @Override
                    public void onSuccess(QfMessage message) {
                        // Inflated against messages with attachToRoot false so it gets the
                        // container's layout params, then added by hand. The item layout's root
                        // has to be a TextView for the cast.
                        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_chat_message, messages, false);
                        // Shows the content of the message the sender returned, not the typed
                        // string.
                        view.setText(message.content);
                        messages.addView(view);
                    }

                    @Override
                    public void onFailure(QfMessage message, int code, String error) {
                        Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

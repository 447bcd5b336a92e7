/*
 * Opens ChatActivity for peer uid 2 while user 1 is signed in, types a message and sends it. It
 * then checks that exactly one message row appears with that text, that the recorded outgoing
 * message names the peer, and that the input is cleared. SENT is a static list, so it is cleared
 * first; that keeps index 0 this test's message.
 */
package com.drarinix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.qianfan.qfim.core.ImMessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void sendsTypedTextToThePeerAndShowsIt() throws Exception {
        TestServer.start();
        TestServer.signIn(1);
        ImMessageSender.SENT.clear();
        // The extras give the peer's uid, the nickname shown as the title, and an empty head image
        // name.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("uid", "2").putExtra("nickname", "路人甲").putExtra("headimagename", "")).setup().get();
        assertEquals("路人甲", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_message)).setText("你好");
        activity.findViewById(R.id.btn_send).performClick();
        LinearLayout messages = activity.findViewById(R.id.ll_messages);
        // The row is added asynchronously, so the test waits until exactly one child exists.
        TestServer.await(() -> messages.getChildCount() == 1);
        assertEquals("你好\n", TestServer.texts(messages));
        // The recipient is the peer's uid 2 with a prefix.
        assertEquals("qfim_2", ImMessageSender.SENT.get(0).to);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_message)).getText().toString());
    }
}

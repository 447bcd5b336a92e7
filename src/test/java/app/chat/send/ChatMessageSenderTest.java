/*
 * Robolectric tests of ChatMessageSender against TestServer. Before each test the server starts,
 * user 1 signs in and ImMessageSender.SENT is emptied; each test then sends through a shared
 * listener that records delivered messages and failure texts. The tests check that a text reaches
 * the peer's IM account, that a stopped server reports a failure with nothing sent, and that
 * greeting data for uid 1 delivers and sends nothing.
 */
package app.chat.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarinix.forum.TestServer;
import com.qianfan.qfim.core.ImMessageSender;
import com.qianfanyun.base.entity.pai.PaiChatEntity;
import com.wangjing.dbhelper.model.im.QfMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.im.core.callback.ImCallbacks;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageSenderTest {
    private final List<QfMessage> delivered = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final ImCallbacks.SendListener listener = new ImCallbacks.SendListener() {
        public void onSuccess(QfMessage message) {
            delivered.add(message);
        }

        public void onFailure(QfMessage message, int code, String error) {
            failures.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn(1);
        // SENT is static, so it is emptied here to keep one test's messages out of the next.
        ImMessageSender.SENT.clear();
    }

    @Test
    public void oneToOneTextGoesToPeersImAccount() throws Exception {
        ChatMessageSender.INSTANCE.sendText("2", 1, "你好", "路人甲", "", listener);
        TestServer.await(() -> !delivered.isEmpty());
        QfMessage message = delivered.get(0);
        // Peer "2" must be addressed by its IM account, "qfim_2".
        assertEquals("qfim_2", message.to);
        assertEquals("你好", message.content);
        // Delivered must equal everything the IM sender recorded, so exactly this one message went
        // out.
        assertEquals(ImMessageSender.SENT, delivered);
    }

    @Test
    public void failedInitTellsTheSender() throws Exception {
        TestServer.stop();
        ChatMessageSender.INSTANCE.sendText("2", 1, "你好", "路人甲", "", listener);
        TestServer.await(() -> !failures.isEmpty());
        assertTrue(ImMessageSender.SENT.isEmpty());
    }

    @Test
    public void peerWithoutImAccountGetsNoGreeting() throws Exception {
        PaiChatEntity.PaiChatData data = new PaiChatEntity.PaiChatData();
        data.uid = 1;
        data.message = "认识一下";
        data.u_name = "论坛用户";
        data.u_icon = "";
        ChatMessageSender.INSTANCE.sendPaiChat(data, listener);
        // Nothing is expected to arrive, so there is no condition to await; the test waits a fixed
        // time and then runs the main looper's queued tasks before it checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delivered.isEmpty());
        assertTrue(ImMessageSender.SENT.isEmpty());
    }
}

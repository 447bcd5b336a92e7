/*
 * Runs the home-page actions of user 2 while user 1 is signed in.
 * PersonHomeActivityTest.openLoaded supplies a screen whose profile has loaded. find() locates
 * dialog entries by exact text, and TestServer.click taps them with the click debounce re-armed.
 * Results are checked through toasts, the server's stored id lists, and the static blacklist and
 * sent-message lists. Those static lists are cleared before each test because they outlive it, and
 * the server is started again after each test because some tests stop it.
 */
package com.drarinix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.drarinix.forum.activity.Chat.ChatActivity;
import com.drarinix.forum.activity.LoginActivity;
import com.qianfan.qfim.core.ImContactManager;
import com.qianfan.qfim.core.ImMessageSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.account.user.UserManager;
import lib.base.core.widget.dialog.ActionDialog;
import stubserver.ForumServer;

/** The actions of a user's home page: share and blacklist, say hi, gifts and chat. */
@RunWith(RobolectricTestRunner.class)
public class PersonHomeActionsTest {
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        // start() reseeds a running server, so each test begins from the same data.
        server = TestServer.start();
        ImContactManager.BLACKLIST.clear();
        ImMessageSender.SENT.clear();
    }

    @After
    public void tearDown() throws Exception {
        // A test that stopped the server leaves it null, and start() builds a new one for whatever
        // runs next.
        TestServer.start();
    }

    /** The view showing exactly this text under root, or null. */
    private static View find(View root, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapInLatestDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text must be present in the latest dialog, since a null from find cannot be clicked.
        TestServer.click(find(dialog.getWindow().getDecorView(), text));
    }

    @Test
    public void shareDialogBlacklistsAfterConfirmAndRemovesAgain() throws Exception {
        TestServer.signIn(1);
        PersonHomeActivity activity = PersonHomeActivityTest.openLoaded("2");
        TestServer.click(activity.rl_share);
        // The report entry confirms that the share dialog is the one showing.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报") != null);
        tapInLatestDialog("加入黑名单");
        // Adding to the blacklist asks for confirmation in an ActionDialog; removing later does
        // not.
        TestServer.click(((ActionDialog) ShadowDialog.getLatestDialog()).getConfirmView());
        TestServer.await(() -> "拉进黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now lists user 2 in user 1's blacklist, and the local blacklist holds one
        // entry.
        assertTrue(server.ids("blacklists", 1).contains(2));
        assertEquals(1, ImContactManager.BLACKLIST.size());

        // A newly loaded screen offers the remove entry in its share dialog.
        PersonHomeActivity again = PersonHomeActivityTest.openLoaded("2");
        TestServer.click(again.rl_share);
        tapInLatestDialog("移出黑名单");
        TestServer.await(() -> "移出黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.ids("blacklists", 1).isEmpty());
    }

    @Test
    public void shareWaitsForTheProfileAndBlacklistFailureShowsItsText() throws Exception {
        TestServer.signIn(1);
        // With the server stopped the profile never loads, so share only shows the loading toast
        // instead of a dialog.
        TestServer.stop();
        PersonHomeActivity failed = PersonHomeActivityTest.open(new Intent().putExtra("uid", "2"));
        TestServer.await(() -> TestServer.texts(failed.mLoadingView).contains("加载失败"));
        TestServer.click(failed.rl_share);
        assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());

        TestServer.start();
        PersonHomeActivity activity = PersonHomeActivityTest.openLoaded("2");
        TestServer.click(activity.rl_share);
        // The server is stopped after the dialog opens, so the blacklist request fails and the
        // toast shows http_request_failed.
        TestServer.stop();
        tapInLatestDialog("加入黑名单");
        TestServer.click(((ActionDialog) ShadowDialog.getLatestDialog()).getConfirmView());
        String failure = activity.getString(R.string.http_request_failed);
        TestServer.await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sayHiSendsTheChosenGreetingAndEmptyListShowsServerText() throws Exception {
        TestServer.signIn(1);
        PersonHomeActivity activity = PersonHomeActivityTest.openLoaded("2");
        TestServer.click(activity.ll_sayhi);
        // Greetings load asynchronously, so the test waits until the showing dialog lists the
        // chosen one.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一起去散步吧") != null);
        tapInLatestDialog("一起去散步吧");
        TestServer.await(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.ids("pai_hi_sent", 1).contains(2));

        ((JSONArray) server.get("pai_greetings")).clear();
        TestServer.click(activity.ll_sayhi);
        TestServer.await(() -> ShadowToast.showedToast("暂时没有可用的招呼语"));
    }

    @Test
    public void giftNeedsPaymentWhichTheStandInRefuses() throws Exception {
        TestServer.signIn(1);
        PersonHomeActivity activity = PersonHomeActivityTest.openLoaded("2");
        TestServer.click(activity.llLike);
        // The gift picker is a DialogFragment tagged "gift", and its items load asynchronously.
        DialogFragment gifts = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("gift");
        TestServer.await(() -> find(gifts.getView(), "鲜花  ¥1.00") != null);
        TestServer.click(find(gifts.getView(), "鲜花  ¥1.00"));
        // Tapping a gift tries to pay. The test server refuses the payment, and the result text
        // shows that right after the click.
        assertEquals("支付未完成", ((TextView) gifts.getView().findViewById(R.id.tv_gift_result)).getText().toString());
    }

    @Test
    public void chatOpensWithTheUserAndSignedOutOpensLogin() throws Exception {
        TestServer.signIn(1);
        PersonHomeActivity activity = PersonHomeActivityTest.openLoaded("2");
        assertEquals("聊天", activity.tvChat.getText().toString());
        TestServer.click(activity.findViewById(R.id.tv_chat_operation));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("uid"));
        assertEquals("路人甲", chat.getStringExtra("nickname"));

        // Clearing the user data signs out, so the same button now opens LoginActivity instead of
        // a chat.
        UserManager.getInstance().setUserData(null);
        TestServer.click(activity.findViewById(R.id.tv_chat_operation));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

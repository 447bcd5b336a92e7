/*
 * Robolectric tests for WebAppInterface, the object that web page 3 of the local server reaches as
 * QFH5 inside a SystemWebviewActivity. setUp loads the page, waits until the WebView last loaded
 * it, runs onPageFinished by hand and keeps the bridge. Tests call bridge methods directly, and
 * results come back as javascript: URLs loaded into the same WebView, which js polls for by
 * callback prefix. loads and awaitLoadAfter detect a reload or a fresh load of the page. next
 * checks which activity a call started and builds it, so its result can reach the bridge.
 */
package com.drarinix.forum.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.drarinix.forum.activity.LoginActivity;
import com.drarinix.forum.webviewlibrary.SystemWebViewFragment;
import com.drarinix.forum.webviewlibrary.SystemWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import app.common.account.user.UserManager;
import app.platform.base.pay.PayManager;
import common.app.lib.event.upload.UploadPaiSuccessEvent;
import common.app.lib.helper.ThirdPartyLogin;

/** Web page 3 of the stand-in server calls the bridge QFH5 as its QF.x(...) would. */
@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {
    /**
     * Page 3 on the server whose base URL comes from the "forum.base_url" system property; also
     * used to recognise loads of this page.
     */
    private String url;
    private SystemWebViewFragment fragment;
    private WebAppInterface bridge;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        url = System.getProperty("forum.base_url") + "web/page?id=3";
        fragment = page();
        // The object registered on the WebView under the JavaScript name QFH5.
        bridge = (WebAppInterface) web(fragment).getJavascriptInterface("QFH5");
    }

    @After
    public void tearDown() {
        // These static switches outlive a test, so each is reset for the next one.
        PayManager.paid = false;
        ThirdPartyLogin.allowed = false;
    }

    private SystemWebViewFragment page() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemWebviewActivity.class).putExtra("url", url);
        SystemWebviewActivity activity = Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup().get();
        // Idling lets the activity attach its web fragment before the fragment list is read.
        TestServer.idle();
        SystemWebViewFragment page = (SystemWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> url.equals(web(page).getLastLoadedUrl()));
        // Robolectric's WebView does not load real pages, so the client's onPageFinished is called
        // by hand once the URL has been requested.
        web(page).getWebViewClient().onPageFinished((WebView) page.getContentView(), url);
        return page;
    }

    private static ShadowWebView web(SystemWebViewFragment fragment) {
        return shadowOf((WebView) fragment.getContentView());
    }

    /** Waits for a call of the page's JS function; the call. */
    private String js(String prefix) throws Exception {
        TestServer.await(() -> {
            // Each poll advances the main looper 100 ms so callbacks the bridge has posted get to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // String.valueOf turns a null last URL into "null", so polling before any load does
            // not throw.
            return String.valueOf(web(fragment).getLastLoadedUrl()).startsWith("javascript:" + prefix);
        });
        return web(fragment).getLastLoadedUrl();
    }

    /** Tells loads apart: the last load's headers (a new map each load), the reloads. */
    private Object[] loads() {
        // Element 0 is later compared by reference and element 1 as the reload count.
        return new Object[]{web(fragment).getLastAdditionalHttpHeaders(), web(fragment).getReloadInvocations()};
    }

    private void awaitLoadAfter(Object[] before) throws Exception {
        // Done when the reload count has grown, or when this page's URL was loaded again with a
        // header map other than the saved one.
        TestServer.await(() -> web(fragment).getReloadInvocations() > (int) before[1]
                || url.equals(web(fragment).getLastLoadedUrl()) && web(fragment).getLastAdditionalHttpHeaders() != before[0]);
    }

    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        TestServer.idle();
        // getNextStartedActivity removes the intent it returns, so successive calls check started
        // activities in order.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The controller is returned so a test can fill the screen in or destroy it, ending the
        // activity so the bridge can report back.
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void chromeTitleMenuShareFailureAndNewPage() throws Exception {
        bridge.setTitle("报名中");
        bridge.hideMenu(1, 1);
        bridge.setShareInfo("{\"title\":\"周末骑行报名\",\"url\":\"" + url + "\"}", "onShare");
        bridge.openShareDialog();
        TestServer.idle();
        // The first text line in the tab bar is the title set through setTitle.
        assertEquals("报名中", TestServer.texts(fragment.mainTabBar).split("\n")[0]);
        // hideMenu hides the share button, the view tagged "showsharedialog".
        assertEquals(View.GONE, fragment.mainTabBar.getRightView().findViewWithTag("showsharedialog").getVisibility());
        assertEquals("周末骑行报名", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_title)).getText().toString());
        bridge.openShare(4); // no WeChat here
        // The share failure comes back through the named callback with status 0 and a message.
        assertTrue(js("onShare(0,").contains("未安装微信"));

        bridge.openWebview(url.replace("id=3", "id=2"), "onBack");
        // Destroying the page opened by openWebview makes the bridge call onBack with status 1 and
        // an empty string.
        next(SystemWebviewActivity.class).destroy();
        assertEquals("javascript:onBack(1,\"\")", js("onBack"));
        Object[] loads = loads();
        bridge.refresh();
        // refresh must cause a reload or a fresh load of the page, which awaitLoadAfter detects
        // against the snapshot above.
        awaitLoadAfter(loads);
    }

    private String wapTokenCookie() {
        // The regex keeps only the wap_token value; if the cookie has no wap_token, the whole
        // cookie string is returned unchanged.
        return CookieManager.getInstance().getCookie(url).replaceAll(".*wap_token=([^;]*).*", "$1");
    }

    @Test
    public void signInOutReloadWithTheNewUsersTokenAndAccountReportsBack() throws Exception {
        // Before any sign-in, the page's cookie carries a guest token.
        assertTrue(wapTokenCookie().startsWith("wap-guest-"));
        Object[] loads = loads();
        bridge.login("onLogin");
        ActivityController<?> login = next(LoginActivity.class);
        Activity screen = login.get();
        ((EditText) screen.findViewById(R.id.et_username)).setText("论坛用户");
        ((EditText) screen.findViewById(R.id.et_password)).setText("forum123");
        screen.findViewById(R.id.btn_login).performClick();
        // Signing in through the real login form finishes LoginActivity once the server accepts
        // it.
        TestServer.await(screen::isFinishing);
        // Destroying the finished login screen sends its result back, after which the page is
        // loaded again with the user's token as "wap-" plus the token.
        login.destroy();
        awaitLoadAfter(loads);
        assertEquals("wap-" + UserManager.getInstance().getUserData().getToken(), wapTokenCookie());

        bridge.updateUserInfo();
        // updateUserInfo fetches the user again; the server's phone number showing up locally
        // proves it ran.
        TestServer.await(() -> "13800000001".equals(UserManager.getInstance().getPhone()));
        loads = loads();
        // Sign-out loads the page again, and the cookie goes back to a guest token.
        bridge.logout();
        awaitLoadAfter(loads);
        assertTrue(wapTokenCookie().startsWith("wap-guest-"));
        // With this switch on, binding "wechat" reports status 1 with a union-wechat value.
        ThirdPartyLogin.allowed = true;
        bridge.bindThird("wechat", "onThird");
        assertTrue(js("onThird(1,").contains("union-wechat"));
    }

    @Test
    public void leavingSignInUnsignedReportsTheFailure() throws Exception {
        bridge.login("onLogin");
        // Leaving the login screen without signing in reports status 0 with an error object to
        // onLogin.
        next(LoginActivity.class).destroy();
        assertEquals("javascript:onLogin(0,{\"error\":\"登录失败\"});", js("onLogin"));
        // bindMobile while signed out fails the same way, with status 0.
        bridge.bindMobile("onBind");
        assertTrue(js("onBind(0,").contains("绑定手机失败"));
    }

    @Test
    public void unpaidThenPaidGiftAndRedPackets() throws Exception {
        TestServer.signIn(1);
        String order = "{\"order_id\":7,\"cash\":\"5.00\",\"desc\":\"报名费\"}";
        bridge.pay(order, "onPay");
        // With PayManager.paid false, the order reports status 6001 and a not-completed message.
        assertTrue(js("onPay(6001,").contains("支付未完成"));
        PayManager.paid = true;
        bridge.pay(order, "onPay");
        // With paid set, the same order reports status 1 and echoes the order's description.
        assertTrue(js("onPay(1,").contains("报名费"));
        bridge.openRedPacket("{\"package_id\":1}", "onOpen");
        assertTrue(js("onOpen(1,").contains("5.00"));
        bridge.addRedPacket("{\"amount\":\"6.00\",\"num\":3}", "onAdd");
        assertTrue(js("onAdd(1,").contains("rp-2"));

        bridge.gift("{\"type\":4,\"target_id\":2}", "onGift");
        ArrayList<View> rows = new ArrayList<>();
        TestServer.await(() -> {
            // The gift dialog fills its list asynchronously; findViewsWithText appends matches to
            // rows on each poll until one appears.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "鲜花", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        });
        // Clicking the first matching row sends that gift and reports it to onGift.
        rows.get(0).performClick();
        assertTrue(js("onGift(1,").contains("鲜花"));
    }

    @Test
    public void mediaFormsRewardVideoAndScanCancelled() throws Exception {
        bridge.scan("onScan"); // the scanner is not available here
        // Scanning starts CaptureActivity, and the scan then reports status 2 with a cancelled
        // message.
        next(com.drarinix.forum.activity.photo.CaptureActivity.class);
        assertTrue(js("onScan(2,").contains("取消了扫一扫"));
        TestServer.signIn(1);
        bridge.postPai("onPai");
        TestServer.idle();
        // postPai completes when the app bus carries an upload success event; its id 12 shows up
        // in the callback.
        MyApplication.getBus().post(new UploadPaiSuccessEvent(12));
        assertTrue(js("onPai(1,").contains("12"));

        String image = "[{\"name\":\"a.png\",\"data\":\"iVBORw0KGgo=\"}]";
        bridge.uploadImages(image, "onUpload");
        // Signed in, the upload reports status 1 with a server upload URL.
        assertTrue(js("onUpload(1,").contains("upload/file?id=0"));
        // With no user data, the same upload reports status 0 and asks the user to sign in.
        UserManager.getInstance().setUserData(null);
        bridge.uploadImages(image, "onUpload");
        assertTrue(js("onUpload(0,").contains("请先登录"));
        TestServer.signIn(1);

        bridge.chooseAddress("onAddress");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The chosen address arrives as a JSON string inside the callback, so its quotes are
        // escaped; the match is on id 2.
        assertTrue(js("onAddress(1,").contains("id\\\":2"));

        bridge.reply("{\"full\":false}", "onReply");
        bridge.setBottomReply("[{\"title\":\"点赞\",\"callback\":\"onLike\"}]");
        TestServer.idle();
        // The reply box is a child DialogFragment tagged "js_reply"; its first child is the text
        // field and its second the send button.
        ViewGroup box = (ViewGroup) ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("js_reply")).getView();
        ((EditText) box.getChildAt(0)).setText("一起去");
        box.getChildAt(1).performClick();
        assertTrue(js("onReply(1,").contains("一起去"));
        // setBottomReply adds one button per entry, and the first one calls its callback onLike
        // with status 1.
        fragment.bottomReplayComponent.getChildAt(0).performClick();
        assertEquals("javascript:onLike(1,\"\")", js("onLike"));

        bridge.saveImage(url);
        // Saving the page's own URL as an image ends with the success toast.
        TestServer.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));

        bridge.preloadRewardVideo(1, "onVideo");
        bridge.playRewardVideo(1, "onVideo");
        TestServer.idle();
        // peekNextStartedActivity leaves the intent in place for next(). has_preload is true
        // because preloadRewardVideo ran before playRewardVideo.
        assertTrue(shadowOf(fragment.getActivity()).peekNextStartedActivity().getBooleanExtra("has_preload", false));
        next(com.drarinix.forum.activity.advertisement.RewardVideoActivity.class);
        // Finishing the reward video flow reports status 2 with a nonce.
        assertTrue(js("onVideo(2,").contains("nonce"));
    }

    @Test
    public void anotherPagesCallLeavesThisPageAlone() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        SystemWebViewFragment other = page();
        ((WebAppInterface) web(other).getJavascriptInterface("QFH5")).setTitle("另一页");
        TestServer.idle();
        assertEquals("另一页", TestServer.texts(other.mainTabBar).split("\n")[0]);
        assertTrue(!TestServer.texts(fragment.mainTabBar).contains("另一页"));
    }
}

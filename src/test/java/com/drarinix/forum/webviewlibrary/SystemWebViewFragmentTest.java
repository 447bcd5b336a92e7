/*
 * Robolectric tests that drive SystemWebViewFragment in two hosts: as the fourth tab (index 3) of
 * MainActivity's ViewPager, and as the only fragment of a SystemWebviewActivity started with a
 * "url" extra. Robolectric's ShadowWebView renders nothing. It only records loads, headers and the
 * installed clients, so the helpers read those records and call the WebViewClient and
 * WebChromeClient callbacks by hand to stand in for a real page load. setUp starts the stub forum
 * server before each test, and every wait goes through TestServer.idle or TestServer.await so that
 * posted main-thread and network work can finish before the assertions run.
 */
package com.drarinix.forum.webviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.drarinix.forum.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class SystemWebViewFragmentTest {
    /**
     * Handle to the stub server, used to change its answers before a screen asks, as in the status
     * 1211 test.
     */
    private ForumServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Test URLs are built by appending paths such as web/page?id=1 to this value.
        base = System.getProperty("forum.base_url");
    }

    @After
    public void tearDown() throws Exception {
        TestServer.start();
    }

    /** MainActivity with the web column selected. */
    private static SystemWebViewFragment column() {
        // setup() takes the activity through create, start and resume. After the tab switch, idle
        // lets the column fragment attach and start its request. The get(3) call assumes the
        // fragment manager lists the tab fragments in tab order.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        TestServer.idle();
        return (SystemWebViewFragment) activity.getSupportFragmentManager().getFragments().get(3);
    }

    /** A web screen on url, once the url is loaded. */
    private static SystemWebViewFragment page(String url) throws Exception {
        // The "url" extra can carry either a link or raw HTML text, as
        // textThatIsNoLinkIsShownAsHtml shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemWebviewActivity.class).putExtra("url", url);
        SystemWebviewActivity activity = Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup().get();
        TestServer.idle();
        SystemWebViewFragment fragment = (SystemWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Each await round advances the main looper by 300 ms. It stops once the shadow records
        // either a loadUrl or a loadData, because the fragment may start loading only after posted
        // work runs.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return web(fragment).getLastLoadedUrl() != null || web(fragment).getLastLoadData() != null;
        });
        return fragment;
    }

    /**
     * The cast assumes the fragment's content view is a platform WebView, as it is in these tests.
     */
    private static ShadowWebView web(SystemWebViewFragment fragment) {
        return shadowOf((WebView) fragment.getContentView());
    }

    /** What the WebView reports when the page has loaded. */
    private static void loaded(SystemWebViewFragment fragment, String title) {
        WebView view = (WebView) fragment.getContentView();
        web(fragment).getWebChromeClient().onReceivedTitle(view, title);
        web(fragment).getWebChromeClient().onProgressChanged(view, 100);
        web(fragment).getWebViewClient().onPageFinished(view, web(fragment).getLastLoadedUrl());
        TestServer.idle();
    }

    /**
     * Gives null when the last load sent no extra headers, for example after loadData or before
     * any load.
     */
    private static String referer(SystemWebViewFragment fragment) {
        Map<String, String> headers = web(fragment).getLastAdditionalHttpHeaders();
        return headers == null ? null : headers.get("Referer");
    }

    /**
     * Builds a minimal main-frame GET request with a user gesture. Only the URL and the redirect
     * flag vary, because those are what the override test tells apart.
     */
    private static WebResourceRequest request(String url, boolean redirect) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void columnTabLoadsTheLinkOfItsModuleData() throws Exception {
        // The column loads the link from the module data with a Referer header and a user agent
        // containing DrarinixApp/. The page at that URL must really serve the expected title.
        SystemWebViewFragment fragment = column();
        TestServer.await(() -> web(fragment).getLastLoadedUrl() != null);
        String url = web(fragment).getLastLoadedUrl();
        assertEquals(base + "web/page?id=1", url);
        assertTrue(web(fragment).getLastAdditionalHttpHeaders().containsKey("Referer"));
        assertTrue(((WebView) fragment.getContentView()).getSettings().getUserAgentString().contains("DrarinixApp/"));
        // Fetches the loaded URL through java.net.URL, so the assertion checks what the stub
        // server serves rather than what the WebView recorded.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>周末骑行活动</title>"));
        }
    }

    @Test
    public void columnFloatButtonShowsOnItsTabOnlyAndShares() throws Exception {
        // Exactly one float view appears on the web tab. Clicking it starts an activity whose
        // EXTRA_INTENT holds text made of the title, a space and the URL. Switching to tab 0
        // removes the float view, and switching back to tab 3 shows it again.
        MainActivity activity = (MainActivity) column().getActivity();
        ViewGroup floats = activity.findViewById(R.id.fl_float);
        TestServer.await(() -> floats.getChildCount() == 1);
        assertEquals("分享活动", TestServer.texts(floats).trim());
        floats.getChildAt(0).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser built by
        // Intent.createChooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("周末骑行活动 http://localhost/web/page?id=1", send.getStringExtra(Intent.EXTRA_TEXT));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals(0, floats.getChildCount());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals(1, floats.getChildCount());
    }

    @Test
    public void columnAnswered1211ShowsTheTopicError() throws Exception {
        // Edits the stub server's data before the activity is built, so the column's first request
        // already gets status 1211.
        server.column("web_columns", 4).put("status", 1211);
        SystemWebViewFragment fragment = column();
        TestServer.await(() -> fragment.loadingView.isShowing());
        assertEquals(fragment.getString(R.string.pai_topic_error),
                ((TextView) fragment.loadingView.findViewById(R.id.tv_loading_state)).getText().toString());
        // Besides the error text, the right tab bar view is disabled and no URL is ever loaded.
        assertFalse(fragment.mainTabBar.getRightView().isEnabled());
        assertNull(web(fragment).getLastLoadedUrl());
    }

    @Test
    public void pageFollowsTitleRefreshesWithItselfAsRefererAndGoesBack() throws Exception {
        String url = base + "web/page?id=2";
        SystemWebViewFragment fragment = page(url);
        assertEquals(url, web(fragment).getLastLoadedUrl());
        loaded(fragment, "骑行路线说明");
        // The progress bar mirrors the value passed to onProgressChanged in loaded().
        assertEquals(100, fragment.progressbar.getProgress());
        // The title is expected as the first line of the tab bar's collected texts.
        assertEquals("骑行路线说明", TestServer.texts(fragment.mainTabBar).split("\n")[0]);

        // SwipeRefreshLayout has no getter for its listener, so the test reads the private field
        // mListener by reflection. This breaks if the library renames that field.
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener)
                getField(fragment.swipeRefreshLayout, "mListener");
        listener.onRefresh();
        // The refresh reloads the same URL with the page itself as Referer. The test awaits
        // because that reload may be posted rather than done at once.
        TestServer.await(() -> url.equals(referer(fragment)));

        // Back first calls goBack on a WebView that can go back. Once it cannot, back finishes the
        // activity.
        web(fragment).setCanGoBack(true);
        fragment.getActivity().onBackPressed();
        assertEquals(1, web(fragment).getGoBackInvocations());
        web(fragment).setCanGoBack(false);
        fragment.getActivity().onBackPressed();
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void textThatIsNoLinkIsShownAsHtml() throws Exception {
        // A url extra that is not a link goes through loadData instead of loadUrl, and the text is
        // passed through unchanged.
        SystemWebViewFragment fragment = page("<p>你好</p>");
        assertEquals("<p>你好</p>", web(fragment).getLastLoadData().data);
    }

    @Test
    public void linksDialOpenAppScreensAndNewWebScreens() throws Exception {
        SystemWebViewFragment fragment = page(base + "web/page?id=1");
        WebView view = (WebView) fragment.getContentView();
        WebViewClient client = web(fragment).getWebViewClient();
        ShadowActivity activity = shadowOf(fragment.getActivity());
        // A tel: link opens ACTION_DIAL. A drarinix: link starts an activity with that data
        // string. A non-redirect page link opens a new web screen carrying the link in its "url"
        // extra. Each of these returns true, so this WebView does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:057188886666"));
        assertEquals(Intent.ACTION_DIAL, activity.getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(view, "drarinix://special-topic?sid=1"));
        assertEquals("drarinix://special-topic?sid=1", activity.getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, request(base + "web/page?id=2", false)));
        assertEquals(base + "web/page?id=2", activity.getNextStartedActivity().getStringExtra("url"));
        // For a redirect the method returns false, so the WebView follows it in place instead of
        // opening another screen.
        assertFalse(client.shouldOverrideUrlLoading(view, request(base + "web/page?id=2", true)));
    }

    @Test
    public void otherSchemesAskAboutHijackUntilToldNeverAgain() throws Exception {
        SystemWebViewFragment fragment = page(base + "web/page?id=1");
        WebView view = (WebView) fragment.getContentView();
        WebViewClient client = web(fragment).getWebViewClient();
        // An alipays link shows no dialog. A weixin link does, and its message contains the link.
        client.shouldOverrideUrlLoading(view, "alipays://ad.hijack.example/pay");
        TestServer.idle();
        assertNull(ShadowDialog.getLatestDialog());

        client.shouldOverrideUrlLoading(view, "weixin://dl/business");
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("weixin://dl/business"));
        // After the neutral button, a later weixin link shows no new dialog: the latest dialog is
        // still this one, and it is no longer showing.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestServer.idle();
        client.shouldOverrideUrlLoading(view, "weixin://dl/other");
        TestServer.idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareButtonOpensTheShareDialogWhoseRefreshReloads() throws Exception {
        String url = base + "web/page?id=1";
        SystemWebViewFragment fragment = page(url);
        loaded(fragment, "周末骑行活动");
        // The share button is found by the tag "showsharedialog" inside the tab bar's right view.
        // The dialog's title comes from the title passed to loaded(), and its refresh item reloads
        // with the page URL as Referer.
        fragment.mainTabBar.getRightView().findViewWithTag("showsharedialog").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("周末骑行活动", ((TextView) dialog.findViewById(R.id.tv_share_title)).getText().toString());
        dialog.findViewById(R.id.tv_share_refresh).performClick();
        TestServer.await(() -> url.equals(referer(fragment)));
    }

    @Test
    public void sslErrorsOnlyCancelAndLocationNeedsThePermission() throws Exception {
        SystemWebViewFragment fragment = page(base + "web/page?id=1");
        WebView view = (WebView) fragment.getContentView();
        // Slot 0 records that the SSL handler was cancelled, and slot 1 records the allow flag
        // given to the geolocation callback.
        boolean[] answers = new boolean[2];
        web(fragment).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                answers[0] = true;
            }
        }, null);
        // The SSL dialog hides its positive button, so cancelling is the only choice it offers.
        // The SslError passed in is null.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.idle();
        assertTrue(answers[0]);

        // Fine location is granted before the prompt, so the fragment is expected to answer the
        // origin with allow set to true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        web(fragment).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost",
                (origin, allow, retain) -> answers[1] = allow);
        assertTrue(answers[1]);
    }

    @Test
    public void resourceRequestsAfterTheScreenClosedDoNotCrash() throws Exception {
        SystemWebViewFragment fragment = page(base + "web/page?id=1");
        WebView view = (WebView) fragment.getContentView();
        WebViewClient client = web(fragment).getWebViewClient();
        // commitNow removes the fragment synchronously, so getActivity is already null.
        // shouldInterceptRequest must then return null, which leaves the request to the WebView,
        // instead of throwing.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.getActivity());
        assertNull(client.shouldInterceptRequest(view, request(base + "web/page?id=2", false)));
    }

    /**
     * getDeclaredField looks only at the target's own runtime class. A field declared in a
     * superclass would throw NoSuchFieldException here.
     */
    private static Object getField(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}

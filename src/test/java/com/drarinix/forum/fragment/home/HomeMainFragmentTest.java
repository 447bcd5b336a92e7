/*
 * Robolectric tests for HomeMainFragment, the first page of MainActivity, fed by the local
 * server's "home_feeds" column 1. The test object registers itself on the app bus for each test so
 * onEvent can keep the latest WeatherEvent for assertions. Row counts include one weather module
 * and one footer around the posts, and footer scrolls to the last row to read its tv_footer text.
 * Tests cover the first page with weather, cursor paging to the end, paging without "ext", failure
 * then retry then cache, and a closed-column status.
 */
package com.drarinix.forum.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.drarinix.forum.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.app.main.event.WeatherEvent;
import lib.common.util.prefs.PrefsHelper;
import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {
    private ForumServer server;
    /**
     * Set from the bus by onEvent and read by tests after the load has been awaited.
     */
    public WeatherEvent weather;

    /**
     * Called for each WeatherEvent posted while this object is registered; only the latest event
     * is kept.
     */
    public void onEvent(WeatherEvent event) {
        weather = event;
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Registered before any activity opens, so a WeatherEvent posted during the first load is
        // caught.
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering first keeps this test object off the app-wide bus once the test is over.
        MyApplication.getBus().unregister(this);
        TestServer.start();
    }

    private static HomeMainFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static int rows(HomeMainFragment fragment) {
        return fragment.home_recyclerview.getAdapter() == null ? 0 : fragment.home_recyclerview.getAdapter().getItemCount();
    }

    private static String footer(HomeMainFragment fragment) {
        // The footer is the last row and must be laid out before findViewById can find it.
        fragment.home_recyclerview.scrollToPosition(rows(fragment) - 1);
        TestServer.idle();
        return ((TextView) fragment.home_recyclerview.findViewById(R.id.tv_footer)).getText().toString();
    }

    @Test
    public void mainActivityShowsFirstPageWithWeatherAndFloatEntrance() throws Exception {
        // The stored city name "select_name" should come back in the WeatherEvent checked below.
        PrefsHelper.getInstance().putString("select_name", "杭州");
        HomeMainFragment fragment = open();
        TestServer.await(() -> rows(fragment) > 1);

        // weather module + 10 posts + footer
        assertEquals(12, rows(fragment));
        assertTrue(TestServer.texts(fragment.home_recyclerview).contains("今日天气"));
        assertFalse(fragment.loadingView.isShowing());
        assertEquals("分享首页", ((TextView) fragment.getView().findViewById(R.id.float_entrance)).getText());
        assertEquals("杭州", weather.getCityName());
        assertEquals("sunny", weather.getIcon());
    }

    @Test
    public void scrollingToTheEndLoadsPagesByCursorUntilNoMore() throws Exception {
        HomeMainFragment fragment = open();
        TestServer.await(() -> rows(fragment) == 12);
        // Each scroll to the end loads one more page: 12 → 22 adds 10 posts, 22 → 27 adds 5, so 1
        // + 25 + 1 = 27 rows.
        for (int expected : new int[]{22, 27}) {
            fragment.home_recyclerview.scrollBy(0, 100000);
            TestServer.await(() -> rows(fragment) == expected);
        }
        fragment.home_recyclerview.scrollBy(0, 100000);
        // A further scroll finds no more pages, so the footer shows the end text and the count
        // stays at 27.
        TestServer.await(() -> "已经到底了".equals(footer(fragment)));
        assertEquals(27, rows(fragment));
        assertTrue(TestServer.texts(fragment.home_recyclerview).contains("首页帖子 25"));
    }

    @Test
    public void firstPageWithoutExtStillPagesByCursor() throws Exception {
        // With "ext" removed from page 1, the next page is still found by cursor, going from 12 to
        // 22 rows.
        server.column("home_feeds", 1).remove("ext");
        HomeMainFragment fragment = open();
        TestServer.await(() -> rows(fragment) == 12);
        fragment.home_recyclerview.scrollBy(0, 100000);
        TestServer.await(() -> rows(fragment) == 22);
    }

    @Test
    public void failureShowsFailedViewThenRetryLoadsAndLaterFailureShowsCache() throws Exception {
        // The server is down before the first load, so the loading view shows the failed text.
        TestServer.stop();
        HomeMainFragment fragment = open();
        TestServer.await(() -> TestServer.texts(fragment.loadingView).contains("加载失败"));

        TestServer.start();
        // After a restart, a tap on the failed view retries the load, which both fills the list
        // and leaves a cached page.
        fragment.loadingView.performClick();
        TestServer.await(() -> rows(fragment) == 12);

        TestServer.stop();
        // A new fragment opened with the server down again falls back to that cache, showing 12
        // rows with the loading view hidden.
        HomeMainFragment again = open();
        TestServer.await(() -> rows(again) == 12);
        assertFalse(again.loadingView.isShowing());
    }

    @Test
    public void closedColumnShowsTopicErrorTip() throws Exception {
        // Status 1211 on the column makes the loading view show the deleted-or-closed tip instead
        // of rows.
        server.column("home_feeds", 1).put("status", 1211);
        HomeMainFragment fragment = open();
        TestServer.await(() -> TestServer.texts(fragment.loadingView).contains("该内容已被删除或关闭"));
    }
}

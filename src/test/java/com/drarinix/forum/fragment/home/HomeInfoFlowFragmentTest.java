/*
 * Robolectric tests for HomeInfoFlowFragment, the second page of MainActivity's ViewPager, fed by
 * the local server's "info_feeds" column 2. open selects that page and returns the fragment at
 * index 1, and rows counts adapter items, or 0 before an adapter exists. Tests check the first
 * page and its float entrance label, and cursor paging whether or not the first page has "ext".
 * They also check that a cached first page shows at once and stays when a later refresh fails or
 * returns an error status.
 */
package com.drarinix.forum.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class HomeInfoFlowFragmentTest {
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.start();
    }

    /** MainActivity with the info tab selected. */
    private static HomeInfoFlowFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the page change create and attach the fragment before the fragment list is
        // read.
        TestServer.idle();
        // Index 1 relies on the fragment manager listing the pager's fragments in page order.
        return (HomeInfoFlowFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    private static int rows(HomeInfoFlowFragment fragment) {
        // Before the first load sets an adapter, the count is taken as 0, so await can poll
        // without a null check of its own.
        return fragment.recyclerView.getAdapter() == null ? 0 : fragment.recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void selectedTabShowsFirstPageWithFloatEntrance() throws Exception {
        HomeInfoFlowFragment fragment = open();
        TestServer.await(() -> rows(fragment) == 9);
        assertTrue(TestServer.texts(fragment.recyclerView).contains("资讯 1"));
        assertEquals("分享资讯", ((TextView) fragment.getView().findViewById(R.id.float_entrance)).getText());
    }

    @Test
    public void loadsNextPageWithServerCursor() throws Exception {
        HomeInfoFlowFragment fragment = open();
        TestServer.await(() -> rows(fragment) == 9);
        // Scrolling far past the end triggers the next page, which takes the count from 9 to 13.
        fragment.recyclerView.scrollBy(0, 100000);
        TestServer.await(() -> rows(fragment) == 13);
        fragment.recyclerView.scrollToPosition(12);
        TestServer.idle();
        assertTrue(TestServer.texts(fragment.recyclerView).contains("资讯 12"));
    }

    @Test
    public void firstPageWithoutExtStillPagesByCursor() throws Exception {
        // Without "ext" on page 1, the next page is still requested by cursor and still adds 4
        // rows.
        server.column("info_feeds", 2).remove("ext");
        HomeInfoFlowFragment fragment = open();
        TestServer.await(() -> rows(fragment) == 9);
        fragment.recyclerView.scrollBy(0, 100000);
        TestServer.await(() -> rows(fragment) == 13);
    }

    @Test
    public void cachedFirstPageShowsAtOnceAndStaysWhenRefreshFailsOrErrs() throws Exception {
        HomeInfoFlowFragment first = open();
        TestServer.await(() -> rows(first) == 9);
        // The first open has left a cached page; with the server stopped, a second open shows
        // those 9 rows at once, before any wait.
        TestServer.stop();

        HomeInfoFlowFragment fragment = open();
        assertEquals(9, rows(fragment));
        TestServer.await(() -> !fragment.swipeRefreshLayout.isRefreshing());
        assertEquals(9, rows(fragment));
        // The failed refresh must not cover the cached rows with the loading view.
        assertTrue(!fragment.loadingView.isShowing());

        // An error code in place of the failure shows the cached rows once, too.
        TestServer.start().column("info_feeds", 2).put("status", 1500);
        HomeInfoFlowFragment again = open();
        TestServer.await(() -> !again.swipeRefreshLayout.isRefreshing());
        assertEquals(9, rows(again));
    }
}

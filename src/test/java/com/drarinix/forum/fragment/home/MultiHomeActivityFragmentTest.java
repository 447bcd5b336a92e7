/*
 * Robolectric tests for MultiHomeActivityFragment, the third page of MainActivity's ViewPager, fed
 * by the local server's "activity_feeds" column 3. open selects that page and returns the fragment
 * at index 2, and rows counts adapter items, or 0 before an adapter exists. Tests check the head
 * module and paging, an empty or missing feed, and a fallback to the cached first page when a
 * later response carries an error status.
 */
package com.drarinix.forum.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class MultiHomeActivityFragmentTest {
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.start();
    }

    /** MainActivity with the activity tab selected. */
    private static MultiHomeActivityFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling lets the page change create and attach the fragment before the fragment list is
        // read.
        TestServer.idle();
        // Index 2 relies on the fragment manager listing the pager's fragments in page order.
        return (MultiHomeActivityFragment) activity.getSupportFragmentManager().getFragments().get(2);
    }

    private static int rows(MultiHomeActivityFragment fragment) {
        return fragment.recyclerView.getAdapter() == null ? 0 : fragment.recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void selectedTabShowsActivitiesAndPagesByLastTime() throws Exception {
        MultiHomeActivityFragment fragment = open();
        // head module + 6 activities + footer
        TestServer.await(() -> rows(fragment) == 8);
        assertTrue(TestServer.texts(fragment.recyclerView).contains("本周活动推荐"));
        // Scrolling past the end loads the next page, adding three activities: 8 rows become 11.
        fragment.recyclerView.scrollBy(0, 100000);
        TestServer.await(() -> rows(fragment) == 11);
    }

    @Test
    public void emptyFeedShowsEmptyImageAndText() throws Exception {
        // An empty "feed" array gives the empty-state text on the loading view rather than rows.
        server.column("activity_feeds", 3).getJSONArray("feed").clear();
        MultiHomeActivityFragment fragment = open();
        TestServer.await(() -> TestServer.texts(fragment.loadingView).contains("这两天没有活动安排哦"));
    }

    @Test
    public void firstPageWithoutFeedOrExtShowsHeadAndEmptyText() throws Exception {
        // fluentRemove returns the same object, so "ext" is removed in the same chain. With
        // neither field present, the head module still shows in the list while the loading view
        // shows the empty text.
        server.column("activity_feeds", 3).fluentRemove("feed").remove("ext");
        MultiHomeActivityFragment fragment = open();
        TestServer.await(() -> TestServer.texts(fragment.loadingView).contains("这两天没有活动安排哦"));
        assertTrue(TestServer.texts(fragment.recyclerView).contains("本周活动推荐"));
    }

    @Test
    public void otherRetFallsBackToCachedFirstPage() throws Exception {
        MultiHomeActivityFragment first = open();
        TestServer.await(() -> rows(first) == 8);
        // The first open has cached its 8 rows; status 1500 then makes the next load an error
        // response.
        server.column("activity_feeds", 3).put("status", 1500);

        MultiHomeActivityFragment fragment = open();
        // Waiting for refresh to stop means the failed load has been handled, after which the
        // cached 8 rows must still be there.
        TestServer.await(() -> !fragment.swiperefreshlayout.isRefreshing());
        assertEquals(8, rows(fragment));
        assertTrue(!fragment.loadingView.isShowing());
    }
}

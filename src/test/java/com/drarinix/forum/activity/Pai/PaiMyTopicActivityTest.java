/*
 * Robolectric tests for PaiMyTopicActivity, a list of the signed-in user's topics followed by
 * recommended topics, each section under a sticky header with id 1 or 2, paged from the local
 * server. Helpers read the adapter's row count, a row's text after scrolling it into view, the
 * loading view's state label and the layout manager. settle advances the main looper so smooth
 * scrolls and delayed tasks finish. Tests cover page 1, paging, pull to refresh and a tap on the
 * sticky header. They also cover the signed-out redirect, empty and failed first pages with retry,
 * an unparsable topic entry and an unfollow event.
 */
package com.drarinix.forum.activity.Pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.drarinix.forum.activity.LoginActivity;
import com.drarinix.forum.activity.Pai.adapter.Pai_MyTopicAdapter;
import com.qianfanyun.base.entity.event.pai.PaiTopicUnFollowEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiMyTopicActivityTest {
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.start();
    }

    private static PaiMyTopicActivity open() {
        return Robolectric.buildActivity(PaiMyTopicActivity.class).setup().get();
    }

    private static int rows(PaiMyTopicActivity activity) {
        return activity.recyclerView.getAdapter().getItemCount();
    }

    private static String text(PaiMyTopicActivity activity, int position) {
        // A row off screen has no view holder, so the row is scrolled to and the looper idled
        // before the lookup.
        activity.recyclerView.scrollToPosition(position);
        TestServer.idle();
        // The cast assumes each topic row's item view is itself a TextView.
        return ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private static String state(PaiMyTopicActivity activity) {
        return ((TextView) activity.mLoadingView.findViewById(R.id.tv_loading_state)).getText().toString();
    }

    private static LinearLayoutManager layout(PaiMyTopicActivity activity) {
        return (LinearLayoutManager) activity.recyclerView.getLayoutManager();
    }

    private static void settle() {
        // Advancing the paused clock 3 seconds runs every main-looper task due in that window,
        // which timed work such as smooth scrolling needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void signedInListsBothSectionsUnderHeadersPagesAndRefreshes() throws Exception {
        TestServer.signIn(1);
        PaiMyTopicActivity activity = open();
        // Page 1 has 21 rows: 10 of the user's topics at 0–9, 10 recommended at 10–19 and the
        // footer at 20.
        TestServer.await(() -> rows(activity) == 21);
        Pai_MyTopicAdapter adapter = (Pai_MyTopicAdapter) activity.recyclerView.getAdapter();
        assertEquals("我的话题", activity.tv_name.getText().toString());
        // Header ids mark the section boundary: position 9 is the last of the user's topics and
        // position 10 the first recommended one.
        assertEquals(1, adapter.getHeaderId(9));
        assertEquals(2, adapter.getHeaderId(10));
        assertEquals("#摄影#", text(activity, 0));
        assertEquals("#育儿#", text(activity, 10));

        // the end of the list loads page 2: 2 more of mine, 8 more recommended, then no more
        activity.recyclerView.smoothScrollToPosition(20);
        // A smooth scroll only moves as time passes, so the clock is advanced before waiting for
        // page 2.
        settle();
        TestServer.await(() -> rows(activity) == 31);
        // Page 2's two topics of the user join the first section rather than the end of the list,
        // filling positions 10 and 11. Recommended topics now start at 12, and 12 + 18 rows put
        // the footer at 30 (21 + 10 = 31 rows).
        assertEquals("#汽车#", text(activity, 11));
        assertEquals(2, adapter.getHeaderId(12));
        assertEquals("已经到底了", text(activity, 30));

        // pull to refresh rebuilds page 1
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swiperefreshlayout)).onRefresh();
        // A refresh rebuilds from page 1 only, so the count drops back from 31 to 21 and the
        // spinner must stop.
        TestServer.await(() -> rows(activity) == 21 && !activity.swiperefreshlayout.isRefreshing());

        // the sticky header over a recommended row: a tap scrolls to the section's first item
        layout(activity).scrollToPositionWithOffset(16, 0);
        TestServer.idle();
        // One draw onto a 1080×2000 bitmap runs the RecyclerView's drawing, item decorations
        // included, before the touch at (20, 20) near the top where the sticky header sits.
        activity.recyclerView.draw(new Canvas(Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 20, 20, 0));
        settle();
        // The tap lands on section 2's header and scrolls to position 10, that section's first
        // row.
        assertEquals(10, layout(activity).findFirstVisibleItemPosition());
    }

    @Test
    public void signedOutOpensLoginAndCloses() {
        // Signed out, the activity hands over to LoginActivity and finishes instead of loading.
        PaiMyTopicActivity activity = open();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFirstPageShowsEmptyTipAndRetries() throws Exception {
        // User 2 with the recommended list cleared yields no rows at all, shown as the empty text
        // on the loading view.
        TestServer.signIn(2);
        server.recommendedTopics().clear();
        PaiMyTopicActivity activity = open();
        TestServer.await(() -> state(activity).equals(activity.getString(R.string.pai_mytopic_empty)));

        // With one recommended topic added, a tap on the loading view retries, giving 2 rows: that
        // topic under header 2 at position 0, then the footer.
        server.recommendedTopics().add(13);
        activity.mLoadingView.performClick();
        TestServer.await(() -> rows(activity) == 2 && !activity.mLoadingView.isShowing());
        assertEquals(2, ((Pai_MyTopicAdapter) activity.recyclerView.getAdapter()).getHeaderId(0));
    }

    @Test
    public void failedFirstPageShowsFailedViewAndRetries() throws Exception {
        TestServer.signIn(1);
        // The server is down before the first request, so page 1 fails and the failed text
        // appears.
        TestServer.stop();
        PaiMyTopicActivity activity = open();
        TestServer.await(() -> state(activity).contains("加载失败"));

        // Restarting the server and tapping the loading view retries and yields the normal 21
        // rows.
        TestServer.start();
        activity.mLoadingView.performClick();
        TestServer.await(() -> rows(activity) == 21);
    }

    @Test
    public void topicThatDoesNotConvertIsSkipped() throws Exception {
        TestServer.signIn(1);
        ((JSONObject) server.get("topics")).put("31", "话题已删除");
        server.recommendedTopics().add(0, 31);
        PaiMyTopicActivity activity = open();
        TestServer.await(() -> rows(activity) == 20);
        assertEquals("#育儿#", text(activity, 10));
    }

    @Test
    public void unfollowEventRemovesThatRow() throws Exception {
        TestServer.signIn(1);
        PaiMyTopicActivity activity = open();
        TestServer.await(() -> rows(activity) == 21);
        // No wait follows the post, so the removal takes effect during the post itself: 21 rows
        // become 20 and the former second row moves to position 0.
        MyApplication.getBus().post(new PaiTopicUnFollowEvent(0));
        assertEquals(20, rows(activity));
        assertEquals("#美食#", text(activity, 0));
    }
}

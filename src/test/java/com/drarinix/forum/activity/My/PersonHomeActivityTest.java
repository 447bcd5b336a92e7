package com.drarinix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;
import com.drarinix.forum.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PersonHomeActivityTest {
    /**
     * Kept so tests can seed server lists such as "blacklists" before opening a page and read
     * "follows" afterwards.
     */
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.start();
    }

    /**
     * setup() runs the whole create, start, resume and visible sequence, so the views and the
     * first load request exist before any assertion.
     */
    static PersonHomeActivity open(Intent intent) {
        return Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
    }

    static PersonHomeActivity openLoaded(String uid) throws Exception {
        PersonHomeActivity activity = open(new Intent().putExtra("uid", uid));
        // The profile arrives asynchronously, so this waits until mLoadingView stops showing and
        // treats that as the page being loaded.
        TestServer.await(() -> !activity.mLoadingView.isShowing());
        return activity;
    }

    private static String texts(PersonHomeActivity activity) {
        // Collects text from the whole decor view, so one assertion can match header, remark and
        // fans count in display order, newline-separated as the first test expects.
        return TestServer.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void userPageShowsHeaderRemarkTitleAndTabs() throws Exception {
        TestServer.signIn(1);
        // User 1 views user 2, a page that is not the viewer's own, which is why the
        // follow/unfollow bar (ll_userinfo_operation) is visible.
        PersonHomeActivity activity = openLoaded("2");
        String shown = texts(activity);
        assertTrue(shown, shown.contains("路人甲\n备注：老同学\n粉丝 0"));
        assertEquals("（老同学）", activity.tv_title_bakname.getText().toString());
        // Three tabs; the title checked next belongs to index 2, the last one.
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals("加油榜", activity.mViewPager.getAdapter().getPageTitle(2));
        assertEquals(View.VISIBLE, activity.ll_userinfo_operation.getVisibility());
    }

    @Test
    public void titleBarTurnsWhiteOnceTheHeaderHasScrolledAway() throws Exception {
        TestServer.signIn(1);
        PersonHomeActivity activity = openLoaded("2");
        // 100000 px is far beyond any header height, so the header ends fully scrolled off
        // whatever the screen size.
        activity.scrollableLayout.scrollTo(0, 100000);
        int white = activity.getResources().getColor(R.color.white);
        // The cast assumes the title bar background is a plain ColorDrawable once scrolled.
        assertEquals(white, ((ColorDrawable) activity.rl_title.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.divider_bottom.getVisibility());
    }

    @Test
    public void followAndUnfollowChangeButtonsAndFans() throws Exception {
        TestServer.signIn(1);
        PersonHomeActivity activity = openLoaded("2");
        TestServer.click(activity.ll_follow_operation);
        // Following is a network round trip, so the fans count is awaited going from 0 to 1 rather
        // than asserted at once.
        TestServer.await(() -> texts(activity).contains("粉丝 1"));
        assertEquals(View.VISIBLE, activity.ll_unfollow_operation.getVisibility());
        // The server side is checked too: user 1's follow list now holds user 2.
        assertTrue(server.ids("follows", 1).contains(2));

        TestServer.click(activity.ll_unfollow_operation);
        // Unfollow first shows a popup, and clicking that popup's content view sends the request;
        // only after that do the fans return to 0.
        TestServer.click(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        TestServer.await(() -> texts(activity).contains("粉丝 0"));
        assertEquals(View.VISIBLE, activity.ll_follow_operation.getVisibility());
    }

    @Test
    public void blacklistedUserRefusesTheFollow() throws Exception {
        // User 2 blacklists user 1 before the page opens, so the follow request is refused and
        // reported only as a toast.
        server.ids("blacklists", 2).add(1);
        TestServer.signIn(1);
        PersonHomeActivity activity = openLoaded("2");
        TestServer.click(activity.ll_follow_operation);
        assertEquals("对方拒绝了你的关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUserAndSignedOutOwnPage() throws Exception {
        // uid "0" names no user, and the page shows the does-not-exist text without any wait.
        PersonHomeActivity activity = open(new Intent().putExtra("uid", "0"));
        assertTrue(texts(activity).contains("该用户不存在"));

        // Signed out, the link has no user to show, so the activity starts LoginActivity and
        // finishes itself.
        PersonHomeActivity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("drarinix://person-home")));
        assertEquals(LoginActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void ownPageOffersEditWhichOpensTheProfileDetail() throws Exception {
        TestServer.signIn(1);
        // Signed in, the same link opens the viewer's own page, with edit shown in place of the
        // follow/unfollow bar.
        PersonHomeActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("drarinix://person-home")));
        TestServer.await(() -> !activity.mLoadingView.isShowing());
        assertEquals(View.VISIBLE, activity.ll_userinfo_edit.getVisibility());
        assertEquals(View.GONE, activity.ll_userinfo_operation.getVisibility());
        TestServer.click(activity.ll_userinfo_edit);
        assertEquals(PersonDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsFailedViewWhoseTapCloses() throws Exception {
        TestServer.signIn(1);
        // The server is stopped after sign-in so that only the profile request fails.
        TestServer.stop();
        PersonHomeActivity activity = open(new Intent().putExtra("uid", "2"));
        TestServer.await(() -> texts(activity).contains("加载失败"));
        // In the failed state a tap on the loading view closes the page instead of retrying.
        TestServer.click(activity.mLoadingView);
        assertTrue(activity.isFinishing());
    }
}

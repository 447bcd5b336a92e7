/*
 * Checks the cover pager. It opens at a given index, and the title shows the page counting from 1
 * out of 12. The change button disables itself while submitting. On success the server stores the
 * cover as page index plus one, a BgChangeEvent with the same number is posted, and the activity
 * finishes. On refusal the button is enabled again, the screen stays open, no event is posted and
 * the stored cover is unchanged. The subscriber joins the app bus before each test and leaves it
 * after.
 */
package com.drarinix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.app.base.event.BgChangeEvent;
import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PersonBgChangeActivityTest {
    private ForumServer server;
    private final Subscriber subscriber = new Subscriber();

    public static class Subscriber {
        /**
         * Holds the last event received; null means none was posted.
         */
        public BgChangeEvent event;

        public void onEvent(BgChangeEvent event) {
            this.event = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        MyApplication.getBus().register(subscriber);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(subscriber);
    }

    private static PersonBgChangeActivity open(int index) {
        Intent intent = new Intent().putExtra(PersonBgChangeActivity.SELECT_BG_INDEX, index);
        return Robolectric.buildActivity(PersonBgChangeActivity.class, intent).setup().get();
    }

    @Test
    public void submitsShownPageAsCoverThenPostsEventAndCloses() throws Exception {
        TestServer.signIn(1);
        // Index 2 is shown as 3/12.
        PersonBgChangeActivity activity = open(2);
        assertEquals("3/12", activity.tv_title.getText().toString());
        // Jumping to the last page and back to index 4 should leave only the pages near index 4
        // attached. The child count checks that.
        activity.viewPager.setCurrentItem(11, false);
        activity.viewPager.setCurrentItem(4, false);
        assertEquals("5/12", activity.tv_title.getText().toString());
        assertEquals(7, activity.viewPager.getChildCount()); // pages 2 to 8 only, the rest released

        activity.rl_change.performClick();
        // The button is disabled before the answer arrives, so a second tap cannot submit again.
        assertFalse(activity.rl_change.isEnabled());
        TestServer.await(activity::isFinishing);

        // Page index 4 is stored as cover 5 and posted as position 5.
        assertEquals(5, server.user(1).getIntValue("cover"));
        assertEquals(5, subscriber.event.getPosition());
    }

    @Test
    public void refusedSubmitEnablesButtonAgainAndStays() throws Exception {
        // No user is signed in, so the server refuses the submit and user 1 keeps cover 1.
        PersonBgChangeActivity activity = open(0);
        activity.rl_change.performClick();
        TestServer.await(activity.rl_change::isEnabled);

        assertFalse(activity.isFinishing());
        assertNull(subscriber.event);
        assertEquals(1, server.user(1).getIntValue("cover"));
    }

}

/*
 * Checks the special-topic screen when opened with an sid extra and when opened from a link
 * carrying sid as a query parameter. Topic 1 shows its name and feed, and its share button opens a
 * ShareDialog whose more option starts the system chooser. Back from an extra-opened screen just
 * finishes it. Topic 2, opened by link, hides the share button, and back also starts MainActivity.
 * open() waits until the feed has loaded.
 */
package com.drarinix.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.base.lib.widget.dialog.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeSpecialTopicActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reseeds the server before each test, so both tests see the same topics.
        TestServer.start();
    }

    private static HomeSpecialTopicActivity open(Intent intent) throws Exception {
        HomeSpecialTopicActivity activity = Robolectric.buildActivity(HomeSpecialTopicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A count above one means posts have arrived besides the footer row, which counts alone as
        // one item.
        TestServer.await(() -> list.getAdapter().getItemCount() > 1);
        return activity;
    }

    private static String title(HomeSpecialTopicActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    @Test
    public void topicShowsNameAndFeedAndShareOpensShareSheet() throws Exception {
        HomeSpecialTopicActivity activity = open(new Intent().putExtra("sid", 1));
        assertEquals("春日踏青专题", title(activity));
        // 10 posts + footer
        assertEquals(11, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View share = activity.findViewById(R.id.rl_share);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The more option starts ACTION_CHOOSER and wraps a send intent in EXTRA_INTENT. Its text
        // joins the title, the description and the topic link with newlines.
        dialog.findViewById(R.id.tv_share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("春日踏青专题\n一起去踏青\nhttp://localhost/special-topic/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Opened with a plain intent, back finishes the screen and starts nothing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkReadsSidAndBackGoesToMain() throws Exception {
        HomeSpecialTopicActivity activity =
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("drarinix://special-topic?sid=2")));
        assertEquals("论坛活动专题", title(activity));
        // topic 2 has no share data
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_share).getVisibility());

        // Opened from a link, back finishes the screen and starts MainActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

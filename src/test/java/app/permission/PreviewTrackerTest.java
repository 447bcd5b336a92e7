/*
 * Checks that PreviewTracker times a view, keeps it in the local database only for a signed-in
 * user, and that upload() sends the stored rows and then removes them. The tracker is a singleton
 * driven by start and stop. Time passes by idling the main looper, so durations depend on how long
 * that idle runs.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.drarinix.forum.TestServer;
import com.wangjing.dbhelper.model.PreviewEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.db.PreviewDbHelper;
import stubserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewTrackerTest {

    /**
     * The extra 500 ms carries the idle past the last whole second. For example, view(3) idles
     * 3500 ms and stores a duration of 3.
     */
    private static void view(int seconds) {
        PreviewTracker.getInstance().start(2, 55, 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 500));
        PreviewTracker.getInstance().stop();
    }

    @Test
    public void timedViewIsStoredThenUploadedAndCleared() throws Exception {
        ForumServer server = TestServer.start();
        TestServer.signIn(1);
        // This first view (source 54) runs 500 ms and is never stopped. The start inside view(3)
        // replaces it, so only the row for source 55 is stored.
        PreviewTracker.getInstance().start(2, 54, 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view(3); // started again before the first view stopped: only the new one counts
        PreviewEntity stored = PreviewDbHelper.getAll().get(0);
        assertEquals(3, stored.duration);
        assertEquals(1, stored.uid);

        // The upload finishes later on the looper. The row for source 56 is saved after the upload
        // began, so it must survive the clearing and stay as the only row, while the server
        // received source 55 with duration 3.
        PreviewTracker.getInstance().upload();
        PreviewTracker.getInstance().start(2, 56, 9);
        PreviewTracker.getInstance().stop(); // saved while the upload is on its way, so kept
        TestServer.await(() -> PreviewDbHelper.getAll().size() == 1);
        assertEquals(56, PreviewDbHelper.getAll().get(0).source_id);
        JSONObject sent = server.user(1).getJSONArray("previews").getJSONObject(0);
        assertEquals(3, sent.getIntValue("duration"));
        assertEquals(55, sent.getIntValue("source_id"));
    }

    @Test
    public void viewWhileSignedOutIsNotKept() {
        // No user is signed in here, so the stopped view leaves the database empty.
        view(2);
        assertTrue(PreviewDbHelper.getAll().isEmpty());
    }
}

/*
 * Opens the type-3 edit screen for user 2 and waits for the job field to load from the server. It
 * edits the job and saves, then checks that a freshly opened screen reads the new job back. That
 * proves the save reached the server, while the height stays at 170.
 */
package com.drarinix.forum.activity.My;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditPersonInfoActivityTest {

    /**
     * Both screens in the test use the same type extra, so the second reads the same form the
     * first saved.
     */
    private static EditPersonInfoActivity open() {
        return Robolectric.buildActivity(EditPersonInfoActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
    }

    @Test
    public void savesTheMeetUpProfileThroughTheServer() throws Exception {
        TestServer.start();
        TestServer.signIn(2);
        EditPersonInfoActivity activity = open();
        EditText job = activity.findViewById(R.id.et_job);
        // Waiting for the loaded value before typing keeps the asynchronous load from replacing
        // the edit.
        TestServer.await(() -> job.getText().toString().equals("设计师"));
        job.setText("摄影师");
        activity.findViewById(R.id.btn_save).performClick();
        // The activity finishes only after the save is answered, so waiting for it orders the
        // second open after the server update.
        TestServer.await(activity::isFinishing);

        EditPersonInfoActivity again = open();
        EditText jobAgain = again.findViewById(R.id.et_job);
        TestServer.await(() -> jobAgain.getText().toString().equals("摄影师"));
        assertEquals("170", ((EditText) again.findViewById(R.id.et_height)).getText().toString());
    }
}

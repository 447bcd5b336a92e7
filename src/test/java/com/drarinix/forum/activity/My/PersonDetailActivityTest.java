/*
 * Loads the profile detail screen for signed-in user 1 and checks that each row shows the server's
 * seeded values once the loading view hides. It then edits the signature through an input dialog
 * and opens a second screen to see it read back from the server. Finally it taps finish.
 */
package com.drarinix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.drarinix.forum.R;
import com.drarinix.forum.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {

    @Test
    public void showsSignedInUserAndSavesAnEditedRow() throws Exception {
        TestServer.start();
        TestServer.signIn(1);
        PersonDetailActivity activity = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        // All rows come from one answer. Waiting for the loading view to hide means they are all
        // filled.
        TestServer.await(() -> !activity.mLoadingView.isShowing());
        assertEquals("论坛用户", activity.tv_username.getText().toString());
        assertEquals("13800000001", activity.tvPhoneNum.getText().toString());
        assertEquals("男", activity.tv_gender.getText().toString());
        assertEquals("1990-01-01", activity.tv_birthday.getText().toString());
        assertEquals("杭州市西湖区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("实名认证", activity.tvAuth.getText().toString());
        assertEquals("2020-03-01", activity.tv_register_time.getText().toString());
        assertEquals("资料完成度 100%", activity.tv_percent.getText().toString());

        // onClick directly: ButterKnife's debounce flag is static and an earlier test may leave it off
        activity.onClick(activity.signature_view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the input field itself.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("新的签名");
        // The positive button sends the new signature. tv_signature changes only once the server
        // answers.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> activity.tv_signature.getText().toString().equals("新的签名"));
        // saved on the server: a new screen shows it
        PersonDetailActivity again = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        TestServer.await(() -> again.tv_signature.getText().toString().equals("新的签名"));

        // The finish row also goes through onClick directly, for the same debounce reason as
        // above.
        activity.onClick(activity.findViewById(R.id.rl_finish));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the camera permission check against a Robolectric activity. A granted permission returns
 * true and shows no dialog. A denied one returns false and first shows an in-app dialog, and only
 * that dialog's confirm button leads on to the system permission request. assertCameraRequested
 * reads the last request recorded on the activity's shadow, and the settings dialog is checked on
 * its own for the intent its confirm button starts.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.drarinix.forum.R;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * activity. setup() takes that activity through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Compares both the request code and the first requested permission. A camera request made
     * under another code fails, and so does another permission made under the camera code.
     */
    private void assertCameraRequested() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionHelper.REQUEST_CODE_CAMERA, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    }

    @Test
    public void grantedCameraNeedsNoDialog() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionHelper.checkCameraPermission(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedCameraAsksInAppDialogThenSystem() {
        // Robolectric grants no permissions by default, so the check fails and the in-app dialog
        // comes up.
        assertFalse(PermissionHelper.checkCameraPermission(activity));
        Custom2btnDialog dialog = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The system request must not happen before the user confirms the in-app dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getConfirmButton().performClick();
        assertCameraRequested();
    }

    @Test
    public void cameraDeniedBeforeShowsExplanationThenSystem() {
        // When the rationale flag is set, the dialog must carry the camera explanation text.
        // Confirming it must both dismiss the dialog and issue the system request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertFalse(PermissionHelper.checkCameraPermission(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本地圈拍照、发布、聊天视频等需要相机权限",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertCameraRequested();
    }

    @Test
    public void settingsDialogOpensSystemSettingsInANewTask() {
        // The intent is read from the application shadow, not the activity's. An activity started
        // from outside an activity needs FLAG_ACTIVITY_NEW_TASK, which the last assertion checks.
        PermissionHelper.createSettingsDialog().getConfirmButton().performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

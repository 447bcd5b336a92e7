package common.app.lib.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.common.utils.AppUtils;

/**
 * Opens the app's own links (its scheme) and names the device.
 */
public class AppHelper {

    /** Opens the screen of this app that handles the link; newTask when context is no activity. */
    public static void openScheme(Context context, String url, boolean newTask) {
        // setPackage keeps the link inside this app, so it is never offered to other apps.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no screen of this app handles the link, nothing happens and no exception is thrown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static String getDeviceId() {
        // ANDROID_ID can change after a factory reset, and on newer Android it differs per signing
        // key and user.
        return Settings.Secure.getString(AppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

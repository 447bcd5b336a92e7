package app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Holds the application context, set by MyApplication when it starts, and starts other apps.
 */
public class AppUtils {
    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so a passed activity is not held after it ends.
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Null until init() has run.
        return context;
    }

    /** Starts the app with this package name, or says it is not installed. */
    public static void launchApp(Context context, String packageName) {
        // Null when the package is missing or has no launcher entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }
}

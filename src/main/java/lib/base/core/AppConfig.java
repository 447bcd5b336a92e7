package lib.base.core;

import android.content.pm.ApplicationInfo;

import app.common.utils.AppUtils;

/**
 * How the app was built.
 */
public class AppConfig {
    /** The screen's width in pixels, set when the app starts. */
    public static int screenWidth;

    /** True for a debuggable build. */
    public static boolean isDebug() {
        // Reads the installed package's debuggable flag. AppUtils must already hold a context.
        return (AppUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

package app.common.utils;

import android.content.Context;

/**
 * Holds the application context, set by MyApplication when it starts.
 */
public class AppUtils {
    private static Context context;

    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

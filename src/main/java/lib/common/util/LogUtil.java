package lib.common.util;

import android.util.Log;

/**
 * The app's log lines, under one tag unless the caller names one.
 */
public class LogUtil {
    private static final String TAG = "forum";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null" rather than passing null on.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

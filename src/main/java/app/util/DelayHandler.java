/*
 * One Handler bound to the main looper and created when the class loads, so posted and delayed
 * tasks run on the UI thread whichever thread posts them.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler for delayed tasks.
 */
public class DelayHandler extends Handler {
    private static final DelayHandler instance = new DelayHandler();

    private DelayHandler() {
        super(Looper.getMainLooper());
    }

    public static DelayHandler getInstance() {
        return instance;
    }
}

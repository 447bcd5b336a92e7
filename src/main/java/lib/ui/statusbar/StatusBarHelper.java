/*
 * Sets the status bar colour and, from Android M on, the tone of its icons: the light theme sets
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons, and the dark theme clears it.
 */
package lib.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Status bar styles: dark (black bar, light icons) and light (white bar, dark icons).
 */
public class StatusBarHelper {

    public static void applyDarkTheme(Activity activity) {
        apply(activity, Color.BLACK, false);
    }

    public static void applyLightTheme(Activity activity) {
        apply(activity, Color.WHITE, true);
    }

    private static void apply(Activity activity, int color, boolean darkIcons) {
        activity.getWindow().setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Only the light-status-bar bit is changed; any other system UI flags on the decor
            // view are kept.
            int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        }
    }
}

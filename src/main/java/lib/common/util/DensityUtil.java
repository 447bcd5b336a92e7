package lib.common.util;

import android.content.Context;

public class DensityUtil {

    /** dp to pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Rounded, not truncated: 12 dp at density 2.625 gives 32 px (from 31.5).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

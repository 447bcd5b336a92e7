package common.core.utils.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of what views show.
 */
public class ScreenshotUtil {

    /** What the view shows now, or null before it is laid out. */
    public static Bitmap capture(View view) {
        // A zero size means the view is not laid out yet, and createBitmap would throw on it.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel, so 1080×1920 needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

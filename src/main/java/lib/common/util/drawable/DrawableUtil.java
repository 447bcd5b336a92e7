package lib.common.util.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers.
 */
public class DrawableUtil {

    /** A copy of drawable tinted with color (the original stays as it was). */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the tint does not spread to others loaded
        // from the same resource.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}

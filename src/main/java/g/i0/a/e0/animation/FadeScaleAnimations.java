/*
 * Builds animations that show or hide a view, each as a single-animation AnimationSet: alpha fades
 * from 0 to 1 and from 1 to 0, and scales from or to zero size around the view's center. Every set
 * uses fill-after so the view keeps its end state. The fade methods take a duration and the scale
 * methods take a listener.
 */
package g.i0.a.e0.animation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Generates fadeIn/fadeOut and scaleIn/scaleOut animations.
 */
public class FadeScaleAnimations {
    /**
     * Durations are in milliseconds, and fadeOut also falls back to FADE_IN_DURATION.
     */
    private static final int FADE_IN_DURATION = 300;
    private static final int SCALE_DURATION = 300;

    public static Animation fadeIn(Context context, int duration) {
        AnimationSet set = new AnimationSet(context, null);
        // Fill-after keeps the view at full opacity once the animation ends instead of snapping
        // back to its prior alpha.
        set.setFillAfter(true);

        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // A zero or negative duration selects the default, so 0 gives 300 ms while 150 gives 150
        // ms.
        if (duration > 0) {
            fadeIn.setDuration(duration);
        } else {
            fadeIn.setDuration(FADE_IN_DURATION);
        }

        set.addAnimation(fadeIn);
        return set;
    }

    public static Animation fadeOut(Context context, int duration) {
        AnimationSet set = new AnimationSet(context, null);
        // Without fill-after the view would reappear at full opacity after fading out.
        set.setFillAfter(true);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        if (duration > 0) {
            fadeOut.setDuration(duration);
        } else {
            fadeOut.setDuration(FADE_IN_DURATION);
        }

        set.addAnimation(fadeOut);
        return set;
    }

    public static Animation scaleIn(Context context, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);

        // Pivot 0.5 relative to self grows both axes from zero to full size around the view's
        // center.
        ScaleAnimation scaleIn = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(SCALE_DURATION);

        // The listener is set on the AnimationSet, so its callbacks follow the set rather than the
        // inner ScaleAnimation.
        set.setAnimationListener(listener);
        set.addAnimation(scaleIn);
        return set;
    }

    public static Animation scaleOut(Context context, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        set.setAnimationListener(listener);

        // With fill-after the view stays at zero scale, and so stays invisible, after shrinking.
        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 0f, 1.0f, 0.f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setDuration(SCALE_DURATION);

        set.addAnimation(scaleOut);
        return set;
    }

}

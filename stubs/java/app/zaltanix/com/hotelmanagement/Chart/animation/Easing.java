// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the easing curves chart animations can use.
package app.zaltanix.com.hotelmanagement.Chart.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public final class Easing {

    /** Maps the elapsed fraction of an animation (0..1) to its progress (0..1). */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Slow start, fast middle, slow end (quadratic). */
    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f
            ? 2f * t * t
            : 1f - (-2f * t + 2f) * (-2f * t + 2f) / 2f;

    private Easing() {
    }
}

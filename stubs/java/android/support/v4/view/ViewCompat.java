// Stand-in for the support library's android.support.v4.view.ViewCompat (support-v4 is served only
// as an AAR the graphview and process-button POMs cannot name): the one member their classes call,
// delegating to androidx.
package android.support.v4.view;

import android.view.View;

/**
 * View helpers used by the graphview and process-button libraries.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    /** Redraws the view on the next animation frame. */
    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}

// Stand-in for the support library's android.support.v4.widget.EdgeEffectCompat (support-v4 is
// served only as an AAR the graphview POM cannot name): the members graphview's Viewport calls,
// delegating to the framework's android.widget.EdgeEffect.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * The overscroll glow drawn at an edge of a scrolled view.
 */
public class EdgeEffectCompat {

    private final EdgeEffect edgeEffect;

    public EdgeEffectCompat(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    public void setSize(int width, int height) {
        edgeEffect.setSize(width, height);
    }

    public boolean isFinished() {
        return edgeEffect.isFinished();
    }

    /** Pulls the edge by the given fraction of the view's size; true: the view should redraw. */
    public boolean onPull(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    /** Lets go of the edge; true: the view should redraw. */
    public boolean onRelease() {
        edgeEffect.onRelease();
        return !edgeEffect.isFinished();
    }

    /** Draws the glow; true: it is still animating and the view should redraw. */
    public boolean draw(Canvas canvas) {
        return edgeEffect.draw(canvas);
    }
}

// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// one bar of a bar chart.
package app.zaltanix.com.hotelmanagement.Chart.data;

/**
 * One bar: its position on the x axis and its value.
 */
public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

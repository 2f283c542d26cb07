// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// one slice of a pie chart.
package app.zaltanix.com.hotelmanagement.Chart.data;

/**
 * One slice of a pie: its value and label.
 */
public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}

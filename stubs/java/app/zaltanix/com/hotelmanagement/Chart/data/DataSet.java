// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the entries of one data set, its label and colours.
package app.zaltanix.com.hotelmanagement.Chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one data set with its label and colours; entry i gets colour i, the colours
 * repeating when there are more entries than colours.
 */
public abstract class DataSet<E> {

    private static final int DEFAULT_COLOR = 0xFF8CEAFF;

    private final List<E> entries;
    private final String label;
    private int[] colors = {DEFAULT_COLOR};

    protected DataSet(List<E> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors = colors != null && colors.length > 0 ? colors.clone() : new int[]{DEFAULT_COLOR};
    }

    /** The colour of entry index. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}

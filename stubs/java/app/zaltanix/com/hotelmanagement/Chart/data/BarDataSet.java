// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the bars of a bar chart.
package app.zaltanix.com.hotelmanagement.Chart.data;

import java.util.List;

/**
 * The bars of a bar chart with their colours and label.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}

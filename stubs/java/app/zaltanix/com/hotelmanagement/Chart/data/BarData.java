// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the data of a bar chart.
package app.zaltanix.com.hotelmanagement.Chart.data;

import java.util.Collections;

/**
 * A bar chart's data: one data set of bars and the bar width, as a fraction (0..1) of the space
 * between two x positions.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}

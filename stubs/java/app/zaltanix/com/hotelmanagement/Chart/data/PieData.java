// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the data of a pie chart.
package app.zaltanix.com.hotelmanagement.Chart.data;

import app.zaltanix.com.hotelmanagement.Chart.interfaces.datasets.IPieDataSet;

import java.util.Collections;

/**
 * A pie chart's data: one data set of slices.
 */
public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}

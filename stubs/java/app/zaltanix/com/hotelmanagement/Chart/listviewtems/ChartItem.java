// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// a chart shown as one row of a ListView.
package app.zaltanix.com.hotelmanagement.Chart.listviewtems;

import android.content.Context;
import android.view.View;

import app.zaltanix.com.hotelmanagement.Chart.data.ChartData;

/**
 * A list row that shows a chart of its data. Each kind of chart has its own item type, so a list
 * reuses a row only for a chart of the same kind.
 */
public abstract class ChartItem {

    /** Item type of a bar chart row. */
    public static final int TYPE_BARCHART = 0;

    protected final ChartData<?> mChartData;

    protected ChartItem(ChartData<?> chartData) {
        this.mChartData = chartData;
    }

    /** The row's view type, 0..2. */
    public abstract int getItemType();

    /** The row view showing the chart; convertView is reused when it is this item's kind. */
    public abstract View getView(int position, View convertView, Context context);
}

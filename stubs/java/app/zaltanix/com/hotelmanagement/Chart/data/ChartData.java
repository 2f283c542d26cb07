// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// a chart's data sets and how their values are written.
package app.zaltanix.com.hotelmanagement.Chart.data;

import android.graphics.Color;
import android.graphics.Typeface;

import app.zaltanix.com.hotelmanagement.Chart.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart draws, with the formatter, size (sp), colour and typeface of the value
 * texts.
 */
public class ChartData<T> {

    private final List<T> dataSets;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private Typeface valueTypeface;

    protected ChartData(List<T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Formats the values; without one they are written with one decimal. */
    public void setValueFormatter(PercentFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Value text size in sp (6 to 24). */
    public void setValueTextSize(float size) {
        // This stub keeps value size, colour and typeface on the chart data alone, unlike
        // MPAndroidChart's ChartData, which passes each of them on to every data set it holds.
        this.valueTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }
}

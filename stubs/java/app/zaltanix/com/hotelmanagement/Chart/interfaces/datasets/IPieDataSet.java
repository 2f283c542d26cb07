// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// what a pie chart reads from its data set.
package app.zaltanix.com.hotelmanagement.Chart.interfaces.datasets;

import app.zaltanix.com.hotelmanagement.Chart.data.PieDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.PieEntry;

import java.util.List;

/**
 * A pie chart's data set: the slices, their colours and how their values are placed.
 */
public interface IPieDataSet {

    List<PieEntry> getEntries();

    String getLabel();

    int getColor(int index);

    /** Gap between slices, in dp. */
    float getSliceSpace();

    /** How far a highlighted slice stands out, in dp. */
    float getSelectionShift();

    PieDataSet.ValuePosition getYValuePosition();

    /** Where the value line starts, in percent of the radius. */
    float getValueLinePart1OffsetPercentage();

    /** Length of the line's outward part, as a fraction of the radius. */
    float getValueLinePart1Length();

    /** Length of the line's sideways part, as a fraction of the radius. */
    float getValueLinePart2Length();
}

// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the slices of a pie chart and how they are drawn.
package app.zaltanix.com.hotelmanagement.Chart.data;

import app.zaltanix.com.hotelmanagement.Chart.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * The slices of a pie with their colours, the gap between slices, the shift of a highlighted
 * slice, and whether values sit inside the slices or outside at the end of a line.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    /** Where a slice's value is drawn. */
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace;
    private float selectionShift = 12f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices, in dp (0 to 20). */
    public void setSliceSpace(float sliceSpace) {
        // The clamped gap is kept in dp here, whereas MPAndroidChart converts it to pixels, so its
        // getter returns pixels.
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        // Kept as given here, whereas MPAndroidChart converts the shift from dp to pixels.
        this.selectionShift = selectionShift;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        this.valueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    @Override
    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        this.valueLinePart1Length = valueLinePart1Length;
    }

    @Override
    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    @Override
    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }
}

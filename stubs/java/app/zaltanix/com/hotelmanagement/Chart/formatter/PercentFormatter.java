// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// formats a chart value as a percentage.
package app.zaltanix.com.hotelmanagement.Chart.formatter;

import java.text.DecimalFormat;

/**
 * Formats values as percentages with one decimal, e.g. 12.5 as "12.5 %".
 */
public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}

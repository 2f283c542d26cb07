// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the colour sets the reports colour their charts with.
package app.zaltanix.com.hotelmanagement.Chart.utils;

/**
 * Colour sets for chart slices and bars (ARGB ints).
 */
public final class ColorTemplate {

    /** Four colours: blue, green, orange, red. */
    public static final int[] MATERIAL_COLORS = {
            0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFFF44336
    };

    /** Eight colours, one for each revenue bar of the reports. */
    public static final int[] MATERIAL_COLORS_CUSTOM = {
            0xFF3F51B5, 0xFF009688, 0xFFFFC107, 0xFFFF5722,
            0xFF9C27B0, 0xFF8BC34A, 0xFF00BCD4, 0xFFE91E63
    };

    /** Five soft colours. */
    public static final int[] VORDIPLOM_COLORS = {
            0xFF7986CB, 0xFF4DB6AC, 0xFFFFD54F, 0xFFE57373, 0xFFBA68C8
    };

    private ColorTemplate() {
    }

    /** The light blue of the Holo theme. */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}

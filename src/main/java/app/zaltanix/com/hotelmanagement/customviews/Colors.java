/*
 * Picks black or white to contrast a given color, based on the color's weighted RGB brightness.
 */
package app.zaltanix.com.hotelmanagement.customviews;

import android.graphics.Color;

public class Colors {

    public static int getBaseColor(int color) {
        return isLight(color) ? Color.BLACK : Color.WHITE;
    }

    public static boolean isLight(int color) {
        // The weights sum to 1, so the root runs from 0 to 255; pure red gives about 125, which is
        // not light, so white is returned.
        return Math.sqrt(
                Color.red(color) * Color.red(color) * .241 +
                        Color.green(color) * Color.green(color) * .691 +
                        Color.blue(color) * Color.blue(color) * .068) > 130;
    }
}

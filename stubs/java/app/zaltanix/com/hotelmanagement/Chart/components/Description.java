// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// the chart's description label.
package app.zaltanix.com.hotelmanagement.Chart.components;

/**
 * The description label of a chart; it can be switched off.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

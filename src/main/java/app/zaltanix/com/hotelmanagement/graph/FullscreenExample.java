/*
 * Ties each full-screen graph to the layout to set and the BaseExample class that draws into it,
 * so a caller can look a constant up by its name and read both public final fields.
 */
package app.zaltanix.com.hotelmanagement.graph;

import app.zaltanix.com.hotelmanagement.R;

/**
 * The graphs FullScreenActivity can show, passed by name in the "FEID" extra: each names the layout
 * to set and the BaseExample that fills its GraphView (R.id.graph).
 */
public enum FullscreenExample {
    /**
     * Competitive analysis: market selling prices against the lowest price, with the dates as
     * static labels (CompetitiveAnalysisNotificationActivity's graph menu).
     */
    STATIC_LABELS(R.layout.fullscreen_example, CompetitiveReportGraph.class);

    public final int contentView;
    /**
     * The bound restricts this to BaseExample subclasses, checked when compiling.
     */
    public final Class<? extends BaseExample> exampleClass;

    FullscreenExample(int contentView, Class<? extends BaseExample> exampleClass) {
        this.contentView = contentView;
        this.exampleClass = exampleClass;
    }
}

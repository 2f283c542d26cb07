package app.zaltanix.com.hotelmanagement.graph;

import com.jjoe64.graphview.GraphView;

/**
 * Base example that can be initialized from sub classes
 */
public abstract class BaseExample {
    public abstract void initGraph(GraphView graph);

    public void onResume() {}
    public void onPause() {}

    /**
     * Called after the host has set its content view, so subclasses can find their GraphView here.
     */
    public abstract void onCreate(FullScreenActivity fullScreenActivity);
}

/*
 * Reports taps and long presses like the CustomInterfaces listener, but learns its RecyclerView
 * from the touch events instead of the constructor. An instance can therefore be built before the
 * list exists. onInterceptTouchEvent records the list and feeds the GestureDetector, reporting
 * taps itself. Long presses come from the detector's callback, which searches the recorded list.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the rows of the RecyclerView it is added to, with the row's
 * adapter position.
 */
public class RecyclerToutchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Receives the tapped or long-pressed row view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    /** The list whose touch is being handled, remembered for the long-press callback. */
    private RecyclerView recyclerView;

    public RecyclerToutchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press only follows a down event that passed through
                // onInterceptTouchEvent, so recyclerView is set by then; the check still returns
                // quietly on null.
                if (recyclerView == null || RecyclerToutchListener.this.listener == null) {
                    return;
                }
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerToutchListener.this.listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Recorded first because the long-press callback gets only the MotionEvent and needs a
        // list to search. If one instance is added to two lists, this holds whichever was touched
        // last.
        recyclerView = rv;
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * A ViewPager that remembers whether a finger is down and, when asked to, ignores page changes
 * made in code during that time. dispatchTouchEvent sets the flag before the pager handles the
 * event, and setCurrentItem checks it.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The image pager of HotelAppDesignScreen and RestaurantScreen, placed in their layouts. The screens
 * move it from a timer with setCurrentItem. With setStopScrollWhenTouch(true) those moves are
 * skipped while a finger is on the pager, so the page does not slide away under the user; the
 * next tick after the finger lifts moves it again.
 */
public class AutoScrollImageAdapter extends ViewPager {
    private boolean stopScrollWhenTouch = false;
    private boolean touching = false;

    public AutoScrollImageAdapter(Context context) {
        super(context);
    }

    public AutoScrollImageAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the first finger down and the final up or cancel change the flag. Moves and a
        // second finger's pointer events leave it as it is.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL counts too, for example when a parent takes over the gesture. Otherwise the
            // flag could stay true and block every later move made in code.
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Programmatic moves only. Swipes go through ViewPager's own touch handling and are not held
     * back.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (stopScrollWhenTouch && touching) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}

/*
 * Gesture listener that reports true for a single tap up; RecyclerTouchListener relies on that to
 * detect taps on list items.
 */
package kinerja.kinerjapay;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    SingleTapListener(RecyclerTouchListener listener) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}

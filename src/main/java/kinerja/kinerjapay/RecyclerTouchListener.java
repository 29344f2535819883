/*
 * Watches touches on a RecyclerView. When a single tap lands on an item, it stores that item's
 * entry from the home screen's titleItems list as paymentNote, which ResultDismissListener later
 * writes into a text view.
 */
package kinerja.kinerjapay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    final Home home;
    GestureDetector gestureDetector;

    RecyclerTouchListener(Home home) {
        this.home = home;
        this.gestureDetector = new GestureDetector(home.activity, new SingleTapListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The gesture detector sees only events over an item, and it returns true on tap up
        // because SingleTapListener returns true there.
        if (child != null && this.gestureDetector.onTouchEvent(event)) {
            int position = recyclerView.getChildAdapterPosition(child);
            Home home = this.home;
            home.paymentNote = (String)home.titleItems.get(position);
        }

        // Returning false never claims the gesture, so scrolling and item clicks still reach the
        // RecyclerView.
        return false;
    }
}

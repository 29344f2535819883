/*
 * Turns touch events on a RecyclerView into row callbacks. onInterceptTouchEvent feeds each event
 * to a GestureDetector, and when the detector reports a single tap, the row under that event gets
 * onItemClick. A long press is reported from the detector's own callback as onItemLongClick. The
 * listener never claims events, so scrolling and the rows' own handlers keep working.
 */
package desconocida.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView row into ItemClickListener calls with the row's
 * adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    final ItemClickListener clickListener;
    final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true here makes gestureDetector.onTouchEvent return true on the tap's
                // up event, which onInterceptTouchEvent reads as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // The row is found from the press coordinates; a press over empty space yields
                // null and no callback.
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Only a single tap is a click; the row is looked up at the tap's position.
        if (child != null && this.gestureDetector.onTouchEvent(event)) {
            this.clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never takes over the gesture, so onTouchEvent below is not called for it
        // and the RecyclerView keeps scrolling as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

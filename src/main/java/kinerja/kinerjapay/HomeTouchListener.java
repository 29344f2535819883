/*
 * Touch handler that makes Home's amount input editable and focusable on touch.
 */
package kinerja.kinerjapay;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {

    final Home home;

    HomeTouchListener(Home h) {
        home = h;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        home.amountInput.setFocusableInTouchMode(true);
        home.amountInput.setEnabled(true);
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}

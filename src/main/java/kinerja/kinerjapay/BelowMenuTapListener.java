/*
 * Forwards each click on the view it is attached to into Home.clickMenuBelow, passing the clicked
 * view.
 */
package kinerja.kinerjapay;

import android.view.View;

// Tap on bottom navigation menu handling
class BelowMenuTapListener implements View.OnClickListener {
    final Home home;

    BelowMenuTapListener(Home from) {
        this.home = from;
    }

    @Override
    public void onClick(View view) {
        this.home.clickMenuBelow(view);
    }
}

/*
 * Passes each click straight to Home.clickMenuBelow with the clicked view and keeps no state of
 * its own.
 */
package kinerja.kinerjapay;

import android.view.View;

class MenuBelowClickListener implements View.OnClickListener {
    final Home home;

    MenuBelowClickListener(Home from) {
        this.home = from;
    }

    @Override
    public void onClick(View view) {
        this.home.clickMenuBelow(view);
    }
}

/*
 * Forwards every click to Home.clickMenuTop along with the clicked view.
 */
package kinerja.kinerjapay;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final Home home;

    MenuClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.clickMenuTop(view);
    }
}

/*
 * Passes every click on the attached view to Home.onItemSelected, together with the clicked view.
 */
package kinerja.kinerjapay;

import android.view.View;

class HomeDelegateClickListener implements View.OnClickListener {
    final Home home;

    @Override
    public void onClick(View v) {
        Home.onItemSelected(this.home, v);
    }

    HomeDelegateClickListener(Home home) {
        this.home = home;
    }
}

/*
 * Opens Home's PIN request dialog on click, the same action as RetryClickListener.
 */
package kinerja.kinerjapay;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final Home home;

    RefreshClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Home.showPinRequestDialog(home);
    }
}

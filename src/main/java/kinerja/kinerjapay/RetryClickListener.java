/*
 * Opens Home's PIN request dialog on click, the same action as RefreshClickListener.
 */
package kinerja.kinerjapay;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final Home home;

    RetryClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Home.showPinRequestDialog(home);
    }
}

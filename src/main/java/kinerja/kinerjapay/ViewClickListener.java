/*
 * Click handler that passes Home and the tapped view to Home.showRewardInfo.
 */
package kinerja.kinerjapay;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final Home home;

    ViewClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Home.showRewardInfo(this.home, view);
    }
}

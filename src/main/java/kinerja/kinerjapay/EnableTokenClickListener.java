package kinerja.kinerjapay;

import android.view.View;

/**
 * "Aktifkan Token" on the token page while the token is off: shows the activation step, where the
 * activation token is typed and sent with ACTIVATE.
 */
class EnableTokenClickListener implements View.OnClickListener {
    final Home home;

    EnableTokenClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Home.showTokenResponse(this.home, "check|activation");
    }
}

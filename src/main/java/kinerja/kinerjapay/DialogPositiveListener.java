package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * "Iya" on the failed pulsa product list: loads the list again.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener {
    final Home home;

    DialogPositiveListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Home.setupPulsaMode(this.home);
    }
}

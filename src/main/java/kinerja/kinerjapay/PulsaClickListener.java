package kinerja.kinerjapay;

import android.content.DialogInterface;

class PulsaClickListener implements DialogInterface.OnClickListener {
    final Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pinPurpose is set first so it already holds "pulsa" when showPinValidation runs.
        this.home.pinPurpose = "pulsa";
        this.home.showPinValidation();
    }

    PulsaClickListener(Home home) {
        this.home = home;
    }
}

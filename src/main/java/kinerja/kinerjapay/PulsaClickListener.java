package kinerja.kinerjapay;

import android.content.DialogInterface;

class PulsaClickListener implements DialogInterface.OnClickListener {
    final Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // inputA is set first so it already holds "pulsa" when showPinValidation runs.
        this.home.inputA = "pulsa";
        this.home.showPinValidation();
    }

    PulsaClickListener(Home home) {
        this.home = home;
    }
}

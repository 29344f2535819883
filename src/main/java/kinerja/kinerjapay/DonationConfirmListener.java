package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Starts PIN validation for a donation.
 */
class DonationConfirmListener implements DialogInterface.OnClickListener {
    final Home home;

    DonationConfirmListener(Home home2) {
        this.home = home2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // inputA marks the pending action as a donation before PIN validation runs.
        this.home.inputA = "donasi";
        this.home.showPinValidation();
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Starts PIN validation for a donation.
 */
class DonationConfirmListener implements DialogInterface.OnClickListener {
    final Home home;

    DonationConfirmListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // pinPurpose marks the pending action as a donation before PIN validation runs.
        this.home.pinPurpose = "donasi";
        this.home.showPinValidation();
    }
}

/*
 * Dialog button handler that marks the coming PIN check as being for PPOB before it opens PIN
 * validation.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class PpobClickListener implements DialogInterface.OnClickListener {

    final Home home;

    PpobClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.pinPurpose = "PPOB";
        home.showPinValidation();
    }
}

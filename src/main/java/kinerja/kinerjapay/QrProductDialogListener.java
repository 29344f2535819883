/*
 * Starts the PIN check for a QR product purchase. pinPurpose is set to "qrProduct" before
 * showPinValidation is called, so the purpose is already in place when the PIN prompt opens.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class QrProductDialogListener implements DialogInterface.OnClickListener {
    final Home home;

    QrProductDialogListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.pinPurpose = "qrProduct";
        home.showPinValidation();
    }
}

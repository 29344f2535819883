/*
 * On the confirmation dialog's Yes button, records the home screen's PIN purpose as scanQr before
 * opening PIN validation, so the purpose is already set when validation starts.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class ScanQrListener implements DialogInterface.OnClickListener {
    final PaymentConfirmListener payment;

    ScanQrListener(PaymentConfirmListener payment) {
        this.payment = payment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.payment.home.pinPurpose = "scanQr";
        this.payment.home.showPinValidation();
    }
}

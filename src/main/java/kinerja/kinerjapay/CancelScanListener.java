package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class CancelScanListener implements DialogInterface.OnClickListener {
    final PaymentTask2 owner;
    final ViewFlipper flipper;

    CancelScanListener(PaymentTask2 owner, ViewFlipper flipper) {
        this.owner = owner;
        this.flipper = flipper;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.home.scannerView.startCamera();
        this.owner.home.scannerView.resumeCameraPreview(this.owner.home);
        this.flipper.setDisplayedChild(0);
    }
}

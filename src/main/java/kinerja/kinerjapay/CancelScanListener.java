/*
 * Handles a dialog button for the QR payment task by restarting the home screen's camera, resuming
 * its preview with the home screen as handler, and returning the supplied flipper to child 0.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class CancelScanListener implements DialogInterface.OnClickListener {
    final ScanQrPayTask owner;
    final ViewFlipper flipper;

    CancelScanListener(ScanQrPayTask owner, ViewFlipper flipper) {
        this.owner = owner;
        this.flipper = flipper;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.home.scannerView.startCamera();
        this.owner.home.scannerView.resumeCameraPreview(this.owner.home);
        this.flipper.setDisplayedChild(0);
    }
}

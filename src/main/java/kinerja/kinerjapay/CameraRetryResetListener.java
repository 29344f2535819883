/*
 * Dialog button that restarts the QR scanner's camera and preview, with Home as the result
 * handler, and flips flipperQR back to its first child.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class CameraRetryResetListener implements DialogInterface.OnClickListener {
    final Home home;

    CameraRetryResetListener(Home home) {
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.home.scannerView.startCamera();
        this.home.scannerView.resumeCameraPreview(this.home);
        ((ViewFlipper)this.home.findViewById(R.id.flipperQR)).setDisplayedChild(0);
    }
}

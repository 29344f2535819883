/*
 * Dialog button handler for the QR scanner: it restarts the camera, resumes the preview with Home
 * as the argument, and flips the QR flipper back to its first child.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class CameraResumeClickListener implements DialogInterface.OnClickListener {
    final Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The camera is started before the preview is resumed.
        this.home.scannerView.startCamera();
        this.home.scannerView.resumeCameraPreview(this.home);
        ((ViewFlipper) this.home.findViewById(R.id.flipperQR)).setDisplayedChild(0);
    }

    CameraResumeClickListener(Home home) {
        this.home = home;
    }
}

/*
 * On the dialog button, restarts the home screen's QR scanner camera and resumes its preview with
 * home as the handler. It then flips the QR area back to its first child.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class CameraRetryDialogListener implements DialogInterface.OnClickListener {

  private final Home home;

  CameraRetryDialogListener(Home home) {
        this.home = home;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.home.scannerView.startCamera();
    this.home.scannerView.resumeCameraPreview(this.home);
    ((ViewFlipper)this.home.findViewById(R.id.flipperQR)).setDisplayedChild(0);
  }
}

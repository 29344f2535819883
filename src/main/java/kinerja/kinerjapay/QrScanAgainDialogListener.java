/*
 * On the dialog button, brings up the scan-again image from home and the QR flipper from
 * home.activity. The flipper is made visible first and then set to its child at index 4.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

class QrScanAgainDialogListener implements DialogInterface.OnClickListener {

  private final Home home;

  QrScanAgainDialogListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ((ImageView) home.findViewById(R.id.img_scan_again)).setVisibility(View.VISIBLE);

    ViewFlipper qrWrapper = (ViewFlipper) home.activity.findViewById(R.id.flipperQR);
    qrWrapper.setVisibility(View.VISIBLE);
    qrWrapper.setDisplayedChild(4);
  }
}

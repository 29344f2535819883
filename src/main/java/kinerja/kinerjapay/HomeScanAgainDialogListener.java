/*
 * On the dialog button, shows the scan-again image and makes the QR flipper visible at child index
 * 4. The image is found through home, while the flipper is found through home.activity.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

class HomeScanAgainDialogListener implements DialogInterface.OnClickListener {
  private final Home home;

  HomeScanAgainDialogListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ((ImageView) home.findViewById(R.id.img_scan_again)).setVisibility(View.VISIBLE);
    ViewFlipper wrapper = (ViewFlipper) home.activity.findViewById(R.id.flipperQR);
    wrapper.setVisibility(View.VISIBLE);
    wrapper.setDisplayedChild(4);
  }
}

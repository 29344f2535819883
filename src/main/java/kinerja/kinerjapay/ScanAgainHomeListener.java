/*
 * Dialog button handler that shows the scan-again image and switches the QR flipper to its fifth
 * child, index 4, making the flipper visible first in case it was hidden.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ViewFlipper;

class ScanAgainHomeListener implements DialogInterface.OnClickListener {
    final Home home;

    ScanAgainHomeListener(Home home) {
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((ImageView)this.home.findViewById(R.id.img_scan_again)).setVisibility(View.VISIBLE);
        ViewFlipper flipper = (ViewFlipper)this.home.activity.findViewById(R.id.flipperQR);
        flipper.setVisibility(View.VISIBLE);
        flipper.setDisplayedChild(4);
    }
}

/*
 * A dialog click makes the scan-again image and the QR ViewFlipper visible and switches the
 * flipper to its fifth child.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

class ScanAgainShowListener implements DialogInterface.OnClickListener {
    final Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ImageView) this.home.findViewById(R.id.img_scan_again)).setVisibility(View.VISIBLE);
        ViewFlipper flipper = (ViewFlipper) this.home.activity.findViewById(R.id.flipperQR);
        flipper.setVisibility(View.VISIBLE);
        // Indexes are zero-based, so the flipper needs at least five children for this call.
        flipper.setDisplayedChild(4);
    }

    ScanAgainShowListener(Home home) {
        this.home = home;
    }
}

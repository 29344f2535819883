package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ViewFlipper;

class ScanAgainListener implements DialogInterface.OnClickListener {
    final Home home;

    ScanAgainListener(Home home) {
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((ImageView)this.home.findViewById(R.id.img_scan_again)).setVisibility(0);
        ViewFlipper flipper = (ViewFlipper)this.home.activity.findViewById(R.id.flipperQR);
        flipper.setVisibility(0);
        flipper.setDisplayedChild(4);
    }
}

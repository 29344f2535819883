/*
 * Resets the QR purchase flow when the dialog button is pressed. It empties cartItems, restarts
 * the camera and its preview, zeroes grandTotal, hides the scan-again image and cart button, and
 * returns flipperQR to its first page.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

class ScanAgainClickListener implements DialogInterface.OnClickListener {
    final Home home;

    ScanAgainClickListener(Home from) {
        this.home = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.home.cartItems.removeAll(this.home.cartItems);
        this.home.scannerView.startCamera();
        this.home.scannerView.resumeCameraPreview(this.home);
        this.home.grandTotal = 0;
        ((ImageView) this.home.findViewById(R.id.img_scan_again)).setVisibility(View.GONE);
        ((Button) this.home.findViewById(R.id.btn_cart)).setVisibility(View.GONE);
        ((ViewFlipper) this.home.findViewById(R.id.flipperQR)).setDisplayedChild(0);
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Does nothing on click. The ScanQrTask argument is not kept.
     */
    CancelDialogListener(ScanQrTask scanQrTask) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpHomeDialogListener implements DialogInterface.OnClickListener {
    NoOpHomeDialogListener(Home home) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

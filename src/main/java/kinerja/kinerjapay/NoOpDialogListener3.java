package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpDialogListener3 implements DialogInterface.OnClickListener {
    NoOpDialogListener3(Home home) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

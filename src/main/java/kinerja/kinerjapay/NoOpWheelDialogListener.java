package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpWheelDialogListener implements DialogInterface.OnClickListener {
    NoOpWheelDialogListener(Wheel wheel) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

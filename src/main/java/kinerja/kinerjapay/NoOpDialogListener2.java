package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Does nothing beyond the dialog's default button handling. The Home argument is not stored.
 */
class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    NoOpDialogListener2(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

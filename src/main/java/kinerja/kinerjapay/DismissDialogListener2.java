package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Does nothing on click. The Home argument is not kept.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    DismissDialogListener2(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

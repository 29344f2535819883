package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Does nothing on click. The Home argument is not kept.
 */
class IgnoreDialogListener3 implements DialogInterface.OnClickListener {
    IgnoreDialogListener3(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

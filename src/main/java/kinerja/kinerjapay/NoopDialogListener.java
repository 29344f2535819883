package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
    /**
     * Does nothing on click. The Home argument is not kept.
     */
    NoopDialogListener(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

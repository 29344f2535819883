package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * A dialog button that does nothing more than close the dialog.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * A button handler that does nothing. The Home argument is ignored.
 */
class IgnoreDialogListener implements DialogInterface.OnClickListener {

    IgnoreDialogListener(Home h) {
        //do nothing
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * A button handler that does nothing. The Home argument is ignored.
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {

    EmptyDialogListener(Home h) {
        //do nothing
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Does nothing. The dialog still closes on click.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

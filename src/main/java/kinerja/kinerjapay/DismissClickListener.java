package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Does nothing. The dialog still closes on click.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

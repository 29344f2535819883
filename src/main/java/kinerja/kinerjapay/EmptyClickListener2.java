package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Does nothing. An AlertDialog button still closes the dialog after its listener returns.
 */
class EmptyClickListener2 implements DialogInterface.OnClickListener {
    EmptyClickListener2(Home home) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

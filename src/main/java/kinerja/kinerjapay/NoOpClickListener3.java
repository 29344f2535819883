package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Leaves all state unchanged; the home argument is not kept.
 */
class NoOpClickListener3 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpClickListener3(Home home) {
    }
}

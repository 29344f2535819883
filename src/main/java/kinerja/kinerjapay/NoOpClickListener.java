package kinerja.kinerjapay;

import android.content.DialogInterface;

// Used for AlertDialog to just do nothing
class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The listener argument is ignored; nothing is stored.
     */
    NoOpClickListener(PaymentConfirmListener paymentConfirmListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

class QrDismissListener implements DialogInterface.OnClickListener {

        /**
         * The task argument is ignored. OK only closes the dialog.
         */
        QrDismissListener(final QrSubmitTask batalkanSaldo) {
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
        }

    }

package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {

        /**
         * The argument is ignored. The button only closes the dialog.
         */
        NoOpClickListener2(final PurchaseConfirmClickListener rsa) {
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
        }

    }

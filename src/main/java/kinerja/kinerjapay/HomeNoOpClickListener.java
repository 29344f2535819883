package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeNoOpClickListener implements DialogInterface.OnClickListener {

        /**
         * The activity is ignored. The button only closes the dialog.
         */
        HomeNoOpClickListener(final Home activity) {
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
        }

    }

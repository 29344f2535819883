/*
 * Returns the Home activity to its main screen when the dialog button is pressed, whatever the
 * button index is.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeConfirmClickListener implements DialogInterface.OnClickListener {

        final Home home;

        HomeConfirmClickListener(final Home activity) {
            this.home = activity;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            this.home.showMainScreen();
        }

    }

/*
 * Dialog button handler that applies the current selection by calling Home.useSelectedItem with
 * the owning Home.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    final Home home;

    DialogConfirmClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Home.useSelectedItem(home);
    }
}

/*
 * Forwards a tap on the amount dialog's list to Home.onAmountSelected, with the index and the item
 * the dialog's list holds at that index.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AmountSelectListener implements DialogInterface.OnClickListener {
    final Home home;

    AmountSelectListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Home.onAmountSelected(home, i, ((AlertDialog) dialogInterface).getListView().getItemAtPosition(i));
    }
}

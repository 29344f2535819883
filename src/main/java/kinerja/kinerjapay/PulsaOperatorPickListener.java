/*
 * When an operator is chosen, reads the item at the tapped position from the dialog's ListView and
 * passes that item and its index to Home.fillPulsaOperator.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class PulsaOperatorPickListener implements DialogInterface.OnClickListener {

    final Home home;

    PulsaOperatorPickListener(Home h) {
        home = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog ad = (AlertDialog) dialog;
        ListView lw = ad.getListView();
        Object o = lw.getItemAtPosition(which);
        Home.fillPulsaOperator(home, which, o);
    }
}

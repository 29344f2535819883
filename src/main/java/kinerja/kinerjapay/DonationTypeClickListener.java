/*
 * Handles a pick in the donation-type list dialog: the item's text is written into the
 * actPayTipeDonasi field, and its list position is stored as that field's tag, so the index
 * travels with the label.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class DonationTypeClickListener implements DialogInterface.OnClickListener {
    final Home home;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String donationType = ((AlertDialog) dialogInterface).getListView().getItemAtPosition(i).toString();
        EditText editText = (EditText) this.home.activity.findViewById(R.id.actPayTipeDonasi);
        editText.setText(donationType);
        editText.setTag(Integer.valueOf(i));
    }

    DonationTypeClickListener(Home home) {
        this.home = home;
    }
}

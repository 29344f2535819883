/*
 * Handles a choice from a charity list dialog. It writes the chosen item's text into the charity
 * field, then clears the donation type, amount and message fields so they don't keep values
 * entered for an earlier charity.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class CharitySelectListener
    implements android.content.DialogInterface.OnClickListener
{

    CharitySelectListener(Home home)
    {
        super();
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Object item = ((AlertDialog)dialog).getListView().getItemAtPosition(which);
        EditText charityName = (EditText)home.activity.findViewById(R.id.actPayNameCharity);
        charityName.setText(item.toString());
        // The list position is stored as the field's tag, so later code can read the chosen index
        // without matching on text.
        charityName.setTag(Integer.valueOf(which));
        ((EditText)home.activity.findViewById(R.id.actPayTipeDonasi)).setText("");
        ((EditText)home.activity.findViewById(R.id.actPayJumlahDonasi)).setText("");
        ((EditText)home.activity.findViewById(R.id.actPayDonasiAddMsg)).setText("");
    }

    final Home home;
}

/*
 * Dialog button handler that empties the four donation form fields, shows the pay loading view and
 * flips the given ViewFlipper back to its first child.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ViewFlipper;

class ClearDonationListener
    implements android.content.DialogInterface.OnClickListener
{

    ClearDonationListener(Home home, ViewFlipper viewflipper)
    {
        super();
        this.home = home;
        flipper = viewflipper;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((EditText)home.activity.findViewById(R.id.actPayNameCharity)).setText("");
        ((EditText)home.activity.findViewById(R.id.actPayTipeDonasi)).setText("");
        ((EditText)home.activity.findViewById(R.id.actPayJumlahDonasi)).setText("");
        ((EditText)home.activity.findViewById(R.id.actPayDonasiAddMsg)).setText("");
        // The loading indicator is made visible before the flip, so it is already showing when the
        // first child appears.
        home.activity.findViewById(R.id.actAlertPayLoading).setVisibility(View.VISIBLE);
        flipper.setDisplayedChild(0);
    }

    final Home home;
    final ViewFlipper flipper;
}

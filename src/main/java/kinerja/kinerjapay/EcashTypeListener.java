/*
 * Dialog choice handler that stores the picked index in home.selectedIndex and shows the matching
 * cardBrands entry in both the selection and confirmation text views.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.TextView;

class EcashTypeListener
    implements android.content.DialogInterface.OnClickListener
{

    EcashTypeListener(Home home)
    {
        super();
        this.home = home;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The index i must be valid for cardBrands, so the dialog's list has to follow that
        // array's order.
        home.selectedIndex = i;
        ((TextView)home.findViewById(R.id.actPayEcashType)).setText(home.cardBrands[i]);
        ((TextView)home.findViewById(R.id.actPayEcashTypeConfirm)).setText(home.cardBrands[i]);
    }

    final Home home;
}

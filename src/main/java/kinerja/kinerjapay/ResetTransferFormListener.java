/*
 * Dialog button handler that resets the transfer form. It empties the receiver, amount and message
 * fields, shows the transfer radio group again and moves the remittance flipper to its page at
 * index 4.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

class ResetTransferFormListener
        implements android.content.DialogInterface.OnClickListener
{
    final Home home;

    ResetTransferFormListener(Home home1)
    {
        home = home1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((EditText)home.findViewById(R.id.et_receiver)).setText("");
        ((EditText)home.findViewById(R.id.et_nominalTf)).setText("");
        ((EditText)home.findViewById(R.id.et_pesanTf)).setText("");
        ((RadioGroup)home.findViewById(R.id.radio_btn_transfer)).setVisibility(View.VISIBLE);
        ((ViewFlipper)home.findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(4);
    }
}

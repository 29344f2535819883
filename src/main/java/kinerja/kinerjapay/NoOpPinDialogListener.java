package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpPinDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpPinDialogListener(Home home)
    {
        super();
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

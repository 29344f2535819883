package kinerja.kinerjapay;

import android.content.DialogInterface;

class EmptyDialogListener2
        implements android.content.DialogInterface.OnClickListener
{

    EmptyDialogListener2(Home home)
    {
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

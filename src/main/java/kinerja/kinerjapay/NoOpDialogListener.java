package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpDialogListener(Home home)
    {
        super();
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

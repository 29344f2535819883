package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpCancelListener(Home home)
    {
        super();
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

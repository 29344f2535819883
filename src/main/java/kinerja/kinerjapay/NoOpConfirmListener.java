package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpConfirmListener(Home home)
    {
        super();
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

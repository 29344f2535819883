package kinerja.kinerjapay;

import android.content.DialogInterface;

class EmptyDialogListenerThree
        implements android.content.DialogInterface.OnClickListener
{

    EmptyDialogListenerThree(Home home)
    {
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

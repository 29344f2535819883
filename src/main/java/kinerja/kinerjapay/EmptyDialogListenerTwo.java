package kinerja.kinerjapay;

import android.content.DialogInterface;

class EmptyDialogListenerTwo
        implements android.content.DialogInterface.OnClickListener
{

    EmptyDialogListenerTwo(Home home)
    {
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

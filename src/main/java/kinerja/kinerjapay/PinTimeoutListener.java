package kinerja.kinerjapay;

import android.content.DialogInterface;

class PinTimeoutListener
    implements android.content.DialogInterface.OnClickListener
{

    PinTimeoutListener(SecurityUpdateTask securityupdatetask)
    {
        super();
        task = securityupdatetask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Home.setupPinPad(task.home);
        task.home.inputA = "timeout";
    }

    final SecurityUpdateTask task;
}

/*
 * Dialog button handler that sets up the PIN pad through Home.setupPinPad and then sets
 * home.pinPurpose to "timeout".
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class PinTimeoutListener
    implements android.content.DialogInterface.OnClickListener
{

    PinTimeoutListener(PinValidateTask securityupdatetask)
    {
        super();
        task = securityupdatetask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Home.setupPinPad(task.home);
        // This is set after setupPinPad, so that call runs before pinPurpose changes.
        task.home.pinPurpose = "timeout";
    }

    final PinValidateTask task;
}

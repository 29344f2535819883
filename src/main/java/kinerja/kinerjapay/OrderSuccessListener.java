/*
 * Dialog button handler that reaches Home through the given PpobPayTask. It flips vf_main back to
 * its first child and calls setTitleBar(0, "").
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class OrderSuccessListener
    implements android.content.DialogInterface.OnClickListener
{

    OrderSuccessListener(PpobPayTask confirmordertask)
    {
        super();
        task = confirmordertask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((ViewFlipper)task.home.activity.findViewById(R.id.vf_main)).setDisplayedChild(0);
        task.home.setTitleBar(0, "");
    }

    final PpobPayTask task;
}

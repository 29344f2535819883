/*
 * Dialog button handler that calls Home.useSelectedItem, the same call HomeDialogDismissListener
 * makes, so both buttons end the same way.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeDialogOkListener
        implements android.content.DialogInterface.OnClickListener
{
    final Home home;

    HomeDialogOkListener(Home home1)
    {
        home = home1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Home.useSelectedItem(home);
    }
}

/*
 * Dialog button handler that hands the click to Home.useSelectedItem, the same call
 * HomeDialogOkListener makes.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeDialogDismissListener
        implements android.content.DialogInterface.OnClickListener
{
    final Home home;

    HomeDialogDismissListener(Home home1)
    {
        home = home1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Home.useSelectedItem(home);
    }
}

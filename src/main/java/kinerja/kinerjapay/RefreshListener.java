/*
 * Dialog button handler that reloads the voucher list through Home.loadVoucherList when the button
 * is pressed.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class RefreshListener
        implements android.content.DialogInterface.OnClickListener
{
    final Home home;

    RefreshListener(Home home1)
    {
        home = home1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        home.loadVoucherList();
    }
}

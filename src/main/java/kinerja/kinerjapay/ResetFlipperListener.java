/*
 * Dialog button handler that shows the pay loading view and flips the given ViewFlipper back to
 * its first child. Unlike ClearDonationListener, it leaves the donation fields unchanged.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.widget.ViewFlipper;

class ResetFlipperListener
    implements android.content.DialogInterface.OnClickListener
{

    ResetFlipperListener(Home home, ViewFlipper viewflipper)
    {
        super();
        this.home = home;
        flipper = viewflipper;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        home.activity.findViewById(R.id.actAlertPayLoading).setVisibility(View.VISIBLE);
        flipper.setDisplayedChild(0);
    }

    final Home home;
    final ViewFlipper flipper;
}

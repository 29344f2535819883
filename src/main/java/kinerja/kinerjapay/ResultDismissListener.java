/*
 * Dialog button handler that returns the second main flipper to its first child and writes
 * paymentNote, set by tapping a list item, into tv_gelarUser.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.TextView;

class ResultDismissListener implements DialogInterface.OnClickListener {
    final Home home;

    ResultDismissListener(Home home) {
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.home.mainFlipper2.setDisplayedChild(0);
        ((TextView)this.home.findViewById(R.id.tv_gelarUser)).setText(this.home.paymentNote);
    }
}

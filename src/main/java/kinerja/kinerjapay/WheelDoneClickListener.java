/*
 * Dialog button handler that ends the Wheel activity. It returns RESULT_OK with a WHEELSTATUS
 * extra of "complete" to the caller.
 */
package kinerja.kinerjapay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class WheelDoneClickListener implements DialogInterface.OnClickListener {
    final Wheel wheel;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        data.putExtra("kinerja.kinerjapay.WHEELSTATUS", "complete");
        // The result is set before finish so the caller receives it.
        this.wheel.setResult(Activity.RESULT_OK, data);
        this.wheel.finish();
    }

    WheelDoneClickListener(Wheel wheel) {
        this.wheel = wheel;
    }
}

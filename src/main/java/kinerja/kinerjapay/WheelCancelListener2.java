package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancelling the dialog ends Wheel exactly like its buttons: result -1 with status "complete".
 */
class WheelCancelListener2 implements DialogInterface.OnCancelListener {
    final Wheel wheel;

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent data = new Intent();
        data.putExtra("kinerja.kinerjapay.WHEELSTATUS", "complete");
        this.wheel.setResult(-1, data);
        this.wheel.finish();
    }

    WheelCancelListener2(Wheel wheel) {
        this.wheel = wheel;
    }
}

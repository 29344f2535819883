/*
 * When the dialog is cancelled, ends the Wheel activity with RESULT_OK and a WHEELSTATUS extra of
 * "complete" for the activity that started it.
 */
package kinerja.kinerjapay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class WheelCompleteCancelListener implements DialogInterface.OnCancelListener
	{
		final Wheel wh;

		WheelCompleteCancelListener(final Wheel w){
			this.wh = w;
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			Intent intent = new Intent();
			intent.putExtra("kinerja.kinerjapay.WHEELSTATUS", "complete");
			// The result is set before finish so that the caller receives it.
			wh.setResult(Activity.RESULT_OK, intent);
			wh.finish();
		}
	}

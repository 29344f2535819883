/*
 * Treats cancelling the dialog, for example with the back key, as pressing back on the Wheel
 * activity.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class WheelBackCancelListener implements DialogInterface.OnCancelListener
	{
		final Wheel wh;

		WheelBackCancelListener(final Wheel w){
			this.wh = w;
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			wh.onBackPressed();
		}
	}

/*
 * Makes a dialog button act like the back key by calling the Wheel activity's onBackPressed.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class WheelBackClickListener implements DialogInterface.OnClickListener
	{
		final Wheel wh;

		WheelBackClickListener(final Wheel w){
			this.wh = w;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which)
		{
			wh.onBackPressed();
		}

	}

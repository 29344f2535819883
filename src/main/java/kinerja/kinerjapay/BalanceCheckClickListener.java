/*
 * Starts a balance check for the wheel screen when the dialog button is pressed.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class BalanceCheckClickListener implements DialogInterface.OnClickListener
	{
		final Wheel w;

		BalanceCheckClickListener(final Wheel w){
			this.w = w;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Each press runs a new task, with the two strings as its execute arguments.
			new WheelBalanceTask(w, null).execute(new String[]{
						"mobile",
						"check-balance.php"
					});
		}
	}

/*
 * Calls Home.buyMallItem for the Home held by the PurchaseConfirmClickListener this listener was
 * built with.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class RecoverResetClickListener implements DialogInterface.OnClickListener
	{
		final PurchaseConfirmClickListener di;

		RecoverResetClickListener(final PurchaseConfirmClickListener dil){
			this.di = dil;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which)
		{
			Home.buyMallItem(this.di.home);
		}
	}

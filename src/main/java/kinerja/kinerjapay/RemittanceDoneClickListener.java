/*
 * Closes a finished remittance from a dialog button. It refreshes the balance with the refresh
 * image view as the argument, returns the remittance flipper to its first child and updates the
 * form.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class RemittanceDoneClickListener implements DialogInterface.OnClickListener {


		final RemittanceValidateTask dil;

		RemittanceDoneClickListener(final RemittanceValidateTask dil1){
			this.dil = dil1;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which){

			this.dil.home.refreshBalance(this.dil.home.findViewById(R.id.img_refresh));
			final ViewFlipper vfRemittance = (ViewFlipper) this.dil.home.findViewById(R.id.actHomeVFRemittance);
			vfRemittance.setDisplayedChild(0);
			this.dil.home.updateRemittanceForm();

		}

	}

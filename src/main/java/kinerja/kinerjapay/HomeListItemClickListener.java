/*
 * Passes the chosen row of a list dialog to Home.fillPulsaOperator, with both its index and the
 * item read from the dialog's list view.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;

class HomeListItemClickListener implements DialogInterface.OnClickListener {

		final Home home;

		HomeListItemClickListener(final Home activity) {
			this.home = activity;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			// The cast needs the dialog to be an AlertDialog that shows a list.
			Home.fillPulsaOperator(this.home, which, ((AlertDialog) dialog).getListView().getItemAtPosition(which));
		}

	}

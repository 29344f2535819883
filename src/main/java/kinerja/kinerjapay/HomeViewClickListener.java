/*
 * Forwards a click on the view it is attached to, with that view, to Home.showItemMallDialog.
 */
package kinerja.kinerjapay;

import android.view.View;

class HomeViewClickListener implements View.OnClickListener {

		final Home home;

		HomeViewClickListener(final Home activity) {
			this.home = activity;
		}

		@Override
		public void onClick(final View target) {
			Home.showItemMallDialog(this.home, target);
		}

	}

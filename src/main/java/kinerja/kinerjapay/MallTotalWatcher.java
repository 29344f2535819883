/*
 * Recomputes the purchase total in a label each time a quantity field changes, and keeps the
 * entered text in Home.balanceText.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class MallTotalWatcher implements TextWatcher {

		final Home home;
		final TextView tv;

		MallTotalWatcher(final Home activity, final TextView parTv){
			this.home = activity;
			this.tv = parTv;
		}

		@Override
		public void afterTextChanged(final Editable s) {

			int b = 0;
			// Empty input counts as zero and stores "0"; otherwise total is the parsed quantity
			// times itemBuyPrice, so "3" at price 500 shows the total label followed by 1500.
			if (s.length() > 0) {
				this.home.balanceText = s.toString();
				b = this.home.apiClient.parseNumber(s.toString()) * this.home.itemBuyPrice;
			} else {
				this.home.balanceText = "0";
				b = 0;
			}
			this.tv.setText(this.home.getString(R.string.play_item_mall_total) + " " + b);

		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count,
				final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before,
				final int count) {
		}
	}

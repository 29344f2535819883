/*
 * Counts down a timed play session. Each tick writes the remaining whole seconds to a label; on
 * expiry it shows a timeout alert and swaps the transaction panel for the input layout.
 */
package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class PlayCountdownTimer extends CountDownTimer{

		final Home home;
		final TextView lblWkt;

		PlayCountdownTimer(final Home activity, final long timeIn, final long interval) {
			super(timeIn, interval);
			this.home = activity;
			// The label is looked up once here, so Home's views must already exist when the timer
			// is created.
			this.lblWkt = (TextView) this.home.findViewById(R.id.actPlayKXLblWkt);
		}

		@Override
		public void onFinish() {
			this.home.apiClient.showAlertDialog(
					this.home.activity,
					"Waktu Habis",
					"Waktu Anda sudah habis. Silakan mengulangi kembali."
			);
			this.home.findViewById(R.id.actPlayRelLayKCoinXchangeTrans).setVisibility(View.INVISIBLE);
			this.home.findViewById(R.id.actPlayKcoinInputLayout).setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(final long millisUntilFinished) {
			// Seconds are cut, not rounded: 4999 ms left shows 4.
			this.lblWkt.setText(
					home.getResources().getString(R.string.strKXLblWkt) + " " +
							(millisUntilFinished / 1000) + " detik"
			);
		}
	}

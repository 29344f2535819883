package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ViewFlipper;

class PinTimeoutTimer extends CountDownTimer {

		final Home home;

		PinTimeoutTimer(final Home act, final long timeIn, final long timeInterval) {
			super(timeIn, timeInterval);
			home = act;
		}

		@Override
		public void onFinish() {
			// Set on every tick and cleared only here, so the flag is true only while counting.
			home.countdownActive = false;
			// On expiry the PIN check is abandoned: the security code page returns, the pin pad is
			// reset and pinPurpose holds "timeout".
			home.findViewById(R.id.layoutValidasiPin).setVisibility(View.GONE);
			home.findViewById(R.id.layoutSecurityCode).setVisibility(View.VISIBLE);
			final ViewFlipper vf = (ViewFlipper) home.findViewById(R.id.vf_lupaPin);
			vf.setDisplayedChild(0);
			Home.setupPinPad(home);
			home.pinPurpose = "timeout";
			Log.d("timer", " finish");
		}

		@Override
		public void onTick(long millisUntilFinished) {

			home.countdownActive = true;

		}
	}

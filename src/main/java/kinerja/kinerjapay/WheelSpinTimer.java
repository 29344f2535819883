/*
 * Drives the wheel animation: every tick calls animateSpin, and at the end spinState decides what
 * happens.
 */
package kinerja.kinerjapay;

import android.os.CountDownTimer;

class WheelSpinTimer extends CountDownTimer{

		final Wheel w;

		WheelSpinTimer(final Wheel wh, final long start, final long intvl){
			super(start, intvl);
			this.w = wh;
		}

		@Override
		public void onFinish()
		{
			// At finish, the "spinning" state gets one more animateSpin; any other state cancels
			// the timer held in w.countDownTimer.
			if(w.spinState.contentEquals("spinning"))
				w.animateSpin();
			else
				w.countDownTimer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			w.animateSpin();
		}

	}

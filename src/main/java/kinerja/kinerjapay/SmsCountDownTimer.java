/*
 * Countdown for the SMS code screen. Each tick shows the time left as two-digit minutes and
 * seconds, and at the end the timer text is hidden and the resend view is shown.
 */
package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import desconocida.util.StringUtils;

class SmsCountDownTimer extends CountDownTimer {

    final Login login;
    TextView timerText;

    SmsCountDownTimer(Login l, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        login = l;
        // The timer view is looked up once here, so the Login layout must already be set when the
        // timer is created.
        timerText = (TextView) this.login.findViewById(R.id.tv_timer_sms);
    }

    @Override
    public void onFinish() {
        timerText.setVisibility(View.GONE);
        login.findViewById(R.id.tv_kirim_lagi).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down: 125000 ms gives 125, then 2 minutes and 5 seconds,
        // shown as "02M:05D".
        long d = millisUntilFinished / 1000;
        long minute = (d / 60);
        String menit;

        if (minute < 10) {
            menit = StringUtils.concat("0", minute);
        } else {
            menit = String.valueOf(minute);
        }

        long second = d - (minute * 60);
        String detik;

        if (second < 10) {
            detik = StringUtils.concat("0", second);
        } else {
            detik = String.valueOf(second);
        }

        timerText.setText(menit + "M:" + detik + "D");
    }
}

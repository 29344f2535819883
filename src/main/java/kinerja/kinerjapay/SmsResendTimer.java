/*
 * Counts down in the login screen's tv_timer_sms text, showing minutes and seconds, and when time
 * runs out hides that text and reveals tv_kirim_lagi.
 */
package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import desconocida.util.StringUtils;

class SmsResendTimer extends CountDownTimer {
    final SmsDialogListener dialog;
    TextView smsTimerText;

    SmsResendTimer(SmsDialogListener smsDialogListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = smsDialogListener;
        this.smsTimerText = (TextView) smsDialogListener.login.findViewById(R.id.tv_timer_sms);
    }

    @Override
    public void onFinish() {
        this.smsTimerText.setVisibility(View.GONE);
        this.dialog.login.findViewById(R.id.tv_kirim_lagi).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With 599000 ms left, minutes is 9 and seconds is 599-540=59, shown as "09M:59D"; integer
        // division drops leftover milliseconds.
        long minutes = millisUntilFinished / 60000;
        String minuteText = minutes < 10 ? StringUtils.concat("0", minutes) : String.valueOf(minutes);
        long seconds = (millisUntilFinished / 1000) - (60 * minutes);
        this.smsTimerText.setText(minuteText + "M:" + (seconds < 10 ? StringUtils.concat("0", seconds) : String.valueOf(seconds)) + "D");
    }
}

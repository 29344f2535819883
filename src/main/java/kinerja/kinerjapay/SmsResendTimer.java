package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import desconocida.util.StringUtils;

/**
 * Shows the time left before another SMS code can be requested.
 */
class SmsResendTimer extends CountDownTimer {
    final SmsDialogListener dialog;
    TextView smsTimerText;

    SmsResendTimer(SmsDialogListener smsDialogListener, long j, long j2) {
        super(j, j2);
        this.dialog = smsDialogListener;
        this.smsTimerText = (TextView) smsDialogListener.login.findViewById(R.id.tv_timer_sms);
    }

    @Override
    public void onFinish() {
        // When time runs out, the countdown is hidden and the resend option is shown.
        this.smsTimerText.setVisibility(View.GONE);
        this.dialog.login.findViewById(R.id.tv_kirim_lagi).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long j) {
        // The format matches TokenCountdownTimer: 600000 ms shows "10M:00D", and 59000 ms shows
        // "00M:59D".
        long j3 = j / 60000;
        String str = j3 < 10 ? StringUtils.concat("0", j3) : String.valueOf(j3);
        Long.signum(j3);
        long j4 = (j / 1000) - (60 * j3);
        this.smsTimerText.setText(str + "M:" + (j4 < 10 ? StringUtils.concat("0", j4) : String.valueOf(j4)) + "D");
    }
}

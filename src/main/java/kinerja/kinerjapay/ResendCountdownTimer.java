/*
 * Countdown shown while a resend code is pending. Each tick writes the remaining time into an
 * hours-minutes-seconds label. When time runs out, the resend link is turned blue and enabled
 * again.
 */
package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.widget.TextView;

import desconocida.util.StringUtils;

class ResendCountdownTimer extends CountDownTimer {

    final LoginIdUpdateTask task;
    TextView timerView;


    public void onFinish()
    {

        TextView textView = (TextView)task.home.findViewById(R.id.tv_kirim_ulang);
        textView.setTextColor(task.home.getResources().getColor(R.color.primary_color_blue));
        textView.setEnabled(true);
    }

    public void onTick(long l)
    {
        // Example: 3,725,000 ms left gives 3725 s, hours 1, rest 125, minutes 2 and seconds 5.
        // Each part below 10 gets a leading zero, so the label shows 01H:02M:05D.
        long seconds = l / 1000L;
        long hours = seconds / 3600L;
        String s = hours < 10L ? StringUtils.concat("0", hours) : String.valueOf(hours);
        long rest = seconds - hours * 60L * 60L;
        long minutes = rest / 60L;
        String s1 = minutes < 10L ? StringUtils.concat("0", minutes) : String.valueOf(minutes);
        long secs = rest - minutes * 60L;
        String s2 = secs < 10L ? StringUtils.concat("0", secs) : String.valueOf(secs);
        timerView.setText(s + "H:" + s1 + "M:" + s2 + "D");
    }

    ResendCountdownTimer(LoginIdUpdateTask task, long l, long l1)
    {
        super(l, l1);
        this.task = task;
        timerView = (TextView)task.home.findViewById(R.id.tv_timer_kode_ubah_info_akun);
    }
}

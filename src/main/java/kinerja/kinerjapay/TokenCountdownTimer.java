package kinerja.kinerjapay;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import desconocida.util.StringUtils;

/**
 * Counts down the QR token lifetime in Home's countdownText. When time runs out it requests a new
 * token.
 */
class TokenCountdownTimer extends CountDownTimer {
    final Home home;
    TextView timerText;

    TokenCountdownTimer(Home home2, long j, long j2) {
        super(j, j2);
        this.home = home2;
        this.timerText = home2.countdownText;
    }

    @Override
    public void onFinish() {
        // A new token is requested only while the user is logged in. The old QR views are cleared
        // and loading is shown first.
        if (this.home.loggedIn) {
            ((LinearLayout) this.home.activity.findViewById(R.id.linLayQRCodeToken)).removeAllViews();
            this.home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
            Home home2 = this.home;
            home2.pendingProduct = (QrRequestTask) new QrRequestTask(home2, null).execute(new String[]{"mobile", "transaction/transaction-token.php", "act=get"});
        }
    }

    @Override
    public void onTick(long j) {
        // With j = 125000 there are 2 whole minutes and 5 seconds left, shown as "02M:05D".
        long j3 = j / 60000;
        String str = j3 < 10 ? StringUtils.concat("0", j3) : String.valueOf(j3);
        Long.signum(j3);
        long j4 = (j / 1000) - (60 * j3);
        this.timerText.setText(str + "M:" + (j4 < 10 ? StringUtils.concat("0", j4) : String.valueOf(j4)) + "D");
    }
}

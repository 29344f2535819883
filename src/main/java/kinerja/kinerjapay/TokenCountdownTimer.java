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

    TokenCountdownTimer(Home home, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.home = home;
        this.timerText = home.countdownText;
    }

    @Override
    public void onFinish() {
        // A new token is requested only while the user is logged in. The old QR views are cleared
        // and loading is shown first.
        if (this.home.loggedIn) {
            ((LinearLayout) this.home.activity.findViewById(R.id.linLayQRCodeToken)).removeAllViews();
            this.home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
            this.home.tokenRequestTask = (TokenRequestTask) new TokenRequestTask(this.home, null).execute(new String[]{"mobile", "transaction/transaction-token.php", "act=get"});
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With 125000 ms there are 2 whole minutes and 5 seconds left, shown as "02M:05D".
        long minutes = millisUntilFinished / 60000;
        String minuteText = minutes < 10 ? StringUtils.concat("0", minutes) : String.valueOf(minutes);
        long seconds = (millisUntilFinished / 1000) - (60 * minutes);
        this.timerText.setText(minuteText + "M:" + (seconds < 10 ? StringUtils.concat("0", seconds) : String.valueOf(seconds)) + "D");
    }
}

package kinerja.kinerjapay;

import android.view.View;

/**
 * "Aktifkan Token" on the token page while the token is off: asks the server to start the activation
 * (act=activation, in the style of the token task's other acts), which sends the activation token
 * and answers "check|activation"; that panel takes the token and sends it with ACTIVATE.
 */
class EnableTokenClickListener implements View.OnClickListener {
    final Home home;

    EnableTokenClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
        home.tokenRequestTask = (TokenRequestTask) new TokenRequestTask(home, null).execute(new String[]{"mobile", "transaction/transaction-token.php", "act=activation"});
    }
}

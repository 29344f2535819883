/*
 * Shows the QR loading view and calls the same token endpoint with only act=get and no typed
 * token, storing the new task in home.tokenRequestTask.
 */
package kinerja.kinerjapay;

import android.view.View;

class QrTokenRefreshListener implements View.OnClickListener {
    final Home home;

    QrTokenRefreshListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
        home.tokenRequestTask = (TokenRequestTask) new TokenRequestTask(home, null).execute(new String[]{"mobile", "transaction/transaction-token.php", "act=get"});
    }
}

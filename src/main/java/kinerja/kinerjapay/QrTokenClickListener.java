/*
 * Shows the QR loading view and asks the transaction-token endpoint for a token, sending the text
 * in home.tokenInput as the token parameter. Each click starts a new task and replaces
 * home.tokenRequestTask.
 */
package kinerja.kinerjapay;

import android.view.View;

import desconocida.util.StringUtils;

class QrTokenClickListener implements View.OnClickListener {
    final Home home;

    QrTokenClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
        home.tokenRequestTask = (TokenRequestTask) new TokenRequestTask(home, null).execute(new String[]{"mobile", "transaction/transaction-token.php", StringUtils.builder("act=get&token=").append(home.tokenInput.getText()).toString()});
    }
}

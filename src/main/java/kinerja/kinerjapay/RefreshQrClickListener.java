/*
 * Click handler that shows the QR loading view and starts a TokenRequestTask for "mobile",
 * "transaction/transaction-token.php" and "act=get". This is the same request
 * RefreshLayoutListener sends, but no layout is cleared first.
 */
package kinerja.kinerjapay;

import android.view.View;

class RefreshQrClickListener
    implements android.view.View.OnClickListener
{

    RefreshQrClickListener(Home home)
    {
        super();
        this.home = home;
    }

    public void onClick(View view)
    {
        home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
        TokenRequestTask tokentask = new TokenRequestTask(home, null);
        String as[] = new String[3];
        as[0] = "mobile";
        as[1] = "transaction/transaction-token.php";
        as[2] = "act=get";
        // Each click starts another task and replaces home.tokenRequestTask.
        home.tokenRequestTask = (TokenRequestTask)tokentask.execute(as);
    }

    final Home home;
}

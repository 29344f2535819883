/*
 * Click handler that empties the given layout and shows the QR loading view. It then starts a
 * TokenRequestTask that asks for the transaction token with "act=get" and stores it in
 * home.tokenRequestTask.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.LinearLayout;

class RefreshLayoutListener
    implements android.view.View.OnClickListener
{

    RefreshLayoutListener(Home home, LinearLayout linearlayout)
    {
        super();
        this.home = home;
        layout = linearlayout;
    }

    public void onClick(View view)
    {
        // The old views are removed before the new request starts, so previous content does not
        // stay visible while loading.
        layout.removeAllViews();
        home.activity.findViewById(R.id.actQRLoading).setVisibility(View.VISIBLE);
        TokenRequestTask tokentask = new TokenRequestTask(home, null);
        String as[] = new String[3];
        as[0] = "mobile";
        as[1] = "transaction/transaction-token.php";
        as[2] = "act=get";
        // There is no check on an earlier task here: each click starts another request and
        // replaces the stored reference.
        home.tokenRequestTask = (TokenRequestTask)tokentask.execute(as);
    }

    final Home home;
    final LinearLayout layout;
}

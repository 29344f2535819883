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
        layout.removeAllViews();
        home.activity.findViewById(R.id.actQRLoading).setVisibility(0);
        QrRequestTask tokentask = new QrRequestTask(home, null);
        String as[] = new String[3];
        as[0] = "mobile";
        as[1] = "transaction/transaction-token.php";
        as[2] = "act=get";
        home.pendingProduct = (QrRequestTask)tokentask.execute(as);
    }

    final Home home;
    final LinearLayout layout;
}

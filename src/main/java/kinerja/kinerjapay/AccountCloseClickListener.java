package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

class AccountCloseClickListener implements DialogInterface.OnClickListener {

    final Home home;

    AccountCloseClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (home.dialogHelper2.isNetworkAvailable(home.activity)) {
            if ((home.scannerHelper == null) || (home.scannerHelper.getStatus() == AsyncTask.Status.FINISHED)) {

                home.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                home.scannerHelper = (BankRegisterTask) new BankRegisterTask(home, null).execute(new String[]{"web", "components/account/account-close.php?m=1", ""});
            }
        }
    }
}

/*
 * Dialog button handler that starts closing the account. When the network is available and no
 * earlier close task is still pending or running, it shows the global loading overlay and starts
 * AccountCloseTask against the account-close endpoint.
 */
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
        if (home.apiClient.isNetworkAvailable(home.activity)) {
            // A task that has not finished blocks a second request, so repeated taps do nothing
            // until it ends.
            if ((home.accountCloseTask == null) || (home.accountCloseTask.getStatus() == AsyncTask.Status.FINISHED)) {

                home.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                home.accountCloseTask = (AccountCloseTask) new AccountCloseTask(home, null).execute(new String[]{"web", "components/account/account-close.php?m=1", ""});
            }
        }
    }
}

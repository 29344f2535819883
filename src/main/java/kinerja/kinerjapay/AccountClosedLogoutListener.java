/*
 * Runs when the user confirms the account-closed dialog. It signs out of Facebook login. Then, if
 * the network is up and no logout is running, it shows a progress dialog and starts LogoutTask
 * with the user id and local IP as a form body.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.facebook.login.LoginManager;

import desconocida.util.StringUtils;

class AccountClosedLogoutListener implements DialogInterface.OnClickListener {
    final AccountCloseTask task;

    AccountClosedLogoutListener(AccountCloseTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginManager.getInstance().logOut();
        Home home = task.home;
        // A logoutTask that exists and is not FINISHED blocks a second start, so repeated taps
        // send only one request.
        if (home.apiClient.isNetworkAvailable(home.activity) && (home.logoutTask == null || home.logoutTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Home.showProgressDialog(home, "Login..");
            home.logoutTask = (LogoutTask) new LogoutTask(home, null).execute(new String[]{"mobile", "logout.php", StringUtils.builder("user-id=").append(home.userId).append("&ip=").append(home.apiClient.getLocalIpAddress()).toString()});
        }
    }
}

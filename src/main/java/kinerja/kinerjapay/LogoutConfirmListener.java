/*
 * Handles confirmation of the logout dialog by signing out of Facebook login and then, when online
 * and no earlier logout is in progress, showing a progress dialog and starting a LogoutTask with
 * the user id and local IP.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.facebook.login.LoginManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final Home home;

    LogoutConfirmListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginManager.getInstance().logOut();
        // Keeping the task on home lets repeated clicks skip the request while a previous
        // LogoutTask is pending or running; the Facebook sign-out above still happens either way.
        if (home.apiClient.isNetworkAvailable(home.activity)
                && (home.logoutTask == null || home.logoutTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Home.showProgressDialog(home, "Login..");
            home.logoutTask = (LogoutTask) new LogoutTask(home, null)
                    .execute(new String[]{"mobile", "logout.php",
                            "user-id=" + home.userId + "&ip=" + home.apiClient.getLocalIpAddress()});
        }
    }
}

/*
 * Listens for broadcasts and acts on the intent's "sendData" extra. A value equal to this device's
 * id logs out of Facebook and, when the network is up, starts a LogoutTask with the user id and
 * local IP. "showNotif" refreshes notifications and sets the badge to Home's badgeCount.
 * "klikNotif" simulates a tap on the notification icon.
 */
package kinerja.kinerjapay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.facebook.login.LoginManager;
import com.nex3z.notificationbadge.NotificationBadge;

import desconocida.util.StringUtils;

class NotifReceiver extends BroadcastReceiver {
    final Home home;

    NotifReceiver(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Values matching none of the branches are ignored.
        if (intent.getStringExtra("sendData").equals(this.home.apiClient.getDeviceId(this.home.activity))) {
            // The Facebook logout happens even offline; only the server logout depends on the
            // network check.
            LoginManager.getInstance().logOut();
            if (this.home.apiClient.isNetworkAvailable(this.home.activity)) {
                AsyncTask asyncTask = this.home.logoutTask;
                // A second logout is skipped while the one in logoutTask is
                // running.
                if (asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                    Home.showProgressDialog(this.home, "Logout..");
                    // The parameters form a query string of the shape "user-id=<id>&ip=<local
                    // address>".
                    StringBuilder params = StringUtils.builder("user-id=");
                    params.append(this.home.userId);
                    params.append("&ip=");
                    params.append(this.home.apiClient.getLocalIpAddress());
                    // The task is stored on Home so the running check above can see it.
                    this.home.logoutTask = (LogoutTask) new LogoutTask(this.home, null).execute(new String[]{"mobile", "logout.php", params.toString()});
                }
            }
        } else if (intent.getStringExtra("sendData").equals("showNotif")) {
            // notificationsSeen is set to "true" before checkNotifications runs.
            this.home.notificationsSeen = "true";
            this.home.checkNotifications();
            ((NotificationBadge) this.home.findViewById(R.id.img_badge)).setNumber(this.home.badgeCount);
        } else if (intent.getStringExtra("sendData").equals("klikNotif")) {
            ((ImageView) this.home.findViewById(R.id.img_icon_notif)).performClick();
        }
    }
}

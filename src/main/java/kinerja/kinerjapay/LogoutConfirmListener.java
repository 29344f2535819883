package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.facebook.login.LoginManager;

import desconocida.util.StringUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final BankRegisterTask task;

    LogoutConfirmListener(BankRegisterTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginManager.getInstance().logOut();
        Home home = task.home;
        if (home.dialogHelper2.isNetworkAvailable(home.activity) && (home.notifAdapter == null || home.notifAdapter.getStatus() == AsyncTask.Status.FINISHED)) {
            Home.showProgressDialog(home, "Login..");
            home.notifAdapter = (LogoutTask) new LogoutTask(home, null).execute(new String[]{"mobile", "logout.php", StringUtils.builder("user-id=").append(home.userId).append("&ip=").append(home.dialogHelper2.getLocalIpAddress()).toString()});
        }
    }
}

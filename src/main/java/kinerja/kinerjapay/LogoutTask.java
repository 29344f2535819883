package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

/**
 * Sends the logout request and passes the reply to Home.handleLogoutResponse.
 */
class LogoutTask extends AsyncTask<String, Void, String> {
    final Home home;

    LogoutTask(Home home2, ConstructorMarker access) {
        this.home = home2;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str;
        try {
            str = this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], strArr[2]);
        } catch (IOException e) {
            // The error text gets a "0|" prefix, matching the pipe-separated reply format.
            str = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // The progress dialog is hidden first, so it also closes when the request fails.
        Home.hideProgress(this.home);
        if (str.contains("www.kinerjapay.com") || str.contains("SSL")) {
            Home home2 = this.home;
            home2.dialogHelper2.showAlertDialog(home2.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.handleLogoutResponse(this.home, str);
    }
}

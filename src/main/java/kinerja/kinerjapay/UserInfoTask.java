package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

/**
 * Sends the user id, local IP and caller-given extra parameters, then passes the reply to
 * Home.showMemberListResult.
 */
class UserInfoTask extends AsyncTask<String, Void, String> {
    final Home home;

    UserInfoTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str;
        try {
            StringBuilder params = new StringBuilder("user-id=");
            params.append(this.home.userId);
            params.append("&ip=");
            params.append(this.home.dialogHelper2.getLocalIpAddress());
            params.append("&");
            // strArr[2] is appended as-is after "&", so the caller must pass already-encoded
            // key=value pairs.
            params.append(strArr[2]);
            str = this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], params.toString());
        } catch (IOException e) {
            // The error text is built on a "0|" prefix, giving it the same pipe-separated shape as
            // a server reply.
            str = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // Text naming the server host, or containing "SSL", is treated as a failed connection.
        if (str.contains("www.kinerjapay.com") || str.contains("SSL")) {
            Home home2 = this.home;
            home2.dialogHelper2.showAlertDialog(home2.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.showMemberListResult(this.home, str);
    }
}

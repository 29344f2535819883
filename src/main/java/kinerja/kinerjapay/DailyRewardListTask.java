/*
 * Fetches the daily reward list for the current user in the background and hands the reply to
 * Home.populateLoginReward on the main thread. A reply holding the site host or "SSL" gets the
 * fixed server-failure alert instead.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

class DailyRewardListTask extends AsyncTask<String, Void, String> {
    final Home home;

    DailyRewardListTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String response;
        try {
            StringBuilder params = new StringBuilder("user-id=");
            // An unsupported encoding would also land in the catch below, since
            // UnsupportedEncodingException extends IOException.
            params.append(URLEncoder.encode(this.home.userId, "UTF-8"));
            response = this.home.apiClient.sendRequest(strArr[0], strArr[1], params.toString());
        } catch (IOException e) {
            // Unlike most sibling tasks, the bare exception message is returned with no "0|"
            // prefix.
            response = e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        // A NullPointerException, for example from a null reply, is swallowed, so nothing is
        // shown.
        try {
            if (response.contains("www.kinerjapay.com") || response.contains("SSL")) {
                this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
                return;
            }
            Home.populateLoginReward(this.home, response);
        } catch (NullPointerException unused) {
        }
    }
}

/*
 * Sends a logout request in the background and passes the reply to Home on the UI thread. A failed
 * request becomes a "0|"-prefixed error text, while a reply containing the site host or "SSL"
 * shows an error alert instead of being handled.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

class LogoutTask extends AsyncTask<String, Void, String> {
    final Home home;

    LogoutTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String response;
        try {
            response = this.home.apiClient.sendRequest(strArr[0], strArr[1], strArr[2]);
        } catch (IOException e) {
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        // The progress indicator is hidden first, so it closes whichever branch follows.
        Home.hideProgress(this.home);
        if (response.contains("www.kinerjapay.com") || response.contains("SSL")) {
            this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.handleLogoutResponse(this.home, response);
    }
}

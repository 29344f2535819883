/*
 * Runs a request whose three execute arguments go unchanged to sendRequest, the third being the
 * whole body. On the main thread it either shows the server-failure alert, when the reply holds
 * the host marker or "SSL", or passes the reply to Home.handleKCoinResponse.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

class KCoinExchangeTask extends AsyncTask<String, Void, String> {
    final Home home;

    KCoinExchangeTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String response;
        try {
            // No user id is added here, so the caller must put every needed field into the third
            // argument.
            response = this.home.apiClient.sendRequest(strArr[0], strArr[1], strArr[2]);
        } catch (IOException e) {
            // The exception message becomes a failed ("0|") result and is checked like any other reply.
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        if (response.contains("www.kinerjapay.com") || response.contains("SSL")) {
            this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.handleKCoinResponse(this.home, response);
    }
}

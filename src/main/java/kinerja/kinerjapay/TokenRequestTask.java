/*
 * Requests a token in the background. The reply goes to Home.showTokenResponse, unless it contains
 * either marker string, in which case a generic server error is shown.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import desconocida.util.StringUtils;

class TokenRequestTask extends AsyncTask<String, Integer, String> {
    final Home home;

    @Override
    protected String doInBackground(String... params) {
        String str;
        try {
            // The body starts with user id, local IP and device id, and params[2] is appended
            // after an ampersand as further form fields. For example, "amount=5" gives
            // "...&id=<device>&amount=5".
            String body = "user-id=" + this.home.userId + "&ip=" + this.home.apiClient.getLocalIpAddress()
                    + "&id=" + this.home.apiClient.getDeviceId(this.home.activity) + "&" + params[2];
            str = this.home.apiClient.sendRequest(params[0], params[1], body);
        } catch (IOException e) {
            str = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(String response) {
        if (response.contains("www.kinerjapay.com") || response.contains("SSL")) {
            // The QR loading view is hidden in both branches, so it does not stay up after a
            // reply.
            this.home.activity.findViewById(R.id.actQRLoading).setVisibility(View.GONE);
            this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            this.home.activity.findViewById(R.id.actQRLoading).setVisibility(View.GONE);
            // Every other response, including a "0|" IOException result, goes to showTokenResponse.
            Home.showTokenResponse(this.home, response);
        }
    }

    TokenRequestTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }
}

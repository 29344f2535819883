/*
 * Sends an MLM PIN request whose body is user-id, then ip from apiClient's local address, then the
 * third execute argument. On the main thread it shows the failure alert for a reply holding the
 * host marker or "SSL", and otherwise hands the reply to Home.showMemberListResult.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

class MlmPinGenerateTask extends AsyncTask<String, Void, String> {
    final Home home;

    MlmPinGenerateTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String response;
        try {
            StringBuilder params = new StringBuilder("user-id=");
            params.append(this.home.userId);
            params.append("&ip=");
            params.append(this.home.apiClient.getLocalIpAddress());
            params.append("&");
            // The third argument follows "&", so it must be in key=value form; for example "n=5"
            // gives "user-id=<id>&ip=<ip>&n=5".
            params.append(strArr[2]);
            response = this.home.apiClient.sendRequest(strArr[0], strArr[1], params.toString());
        } catch (IOException e) {
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        if (response.contains("www.kinerjapay.com") || response.contains("SSL")) {
            this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.showMemberListResult(this.home, response);
    }
}

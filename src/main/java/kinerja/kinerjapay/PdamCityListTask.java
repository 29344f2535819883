/*
 * Requests a product list with an empty body from the request named by the first two execute
 * arguments. On the main thread it hides the pay loading view, then shows the failure alert or
 * passes the reply to Home.parseProductList.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

class PdamCityListTask extends AsyncTask<String, Void, String> {
    final Home home;

    PdamCityListTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String response;
        try {
            // Any third argument is ignored; the body is always empty.
            response = this.home.apiClient.sendRequest(strArr[0], strArr[1], "");
        } catch (IOException e) {
            // A "0|" error reply that holds neither marker still goes on to parseProductList.
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        // When hideAndContains returns true or the text contains "SSL", the alert is shown and
        // parsing is skipped.
        if (StringUtils.hideAndContains(this.home, R.id.actPayLoading, View.GONE, response, "www.kinerjapay.com") || response.contains("SSL")) {
            this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.parseProductList(this.home, response);
    }
}

/*
 * Refreshes the user's balance in the background. doInBackground posts a JSON body with the app
 * version code and a chk_balance flag to the host and path given as the first two parameters.
 * onPostExecute stops the QR image animation, then passes the reply to Home.parseUserProfile, or
 * shows a connection error dialog when the reply mentions the server host or SSL.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import desconocida.util.StringUtils;

import org.json.JSONObject;
import java.util.Arrays;

class BalanceCheckTask extends AsyncTask {

    final Home home;

    BalanceCheckTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] response) {
        response = Arrays.copyOf(response, response.length, String[].class);
        var rStr = new StringBuilder();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("version", Integer.toString(home.apiClient.getVersionCode(home.activity)));
            jObj.put("chk_balance", "1");
            rStr = new StringBuilder(home.apiClient.sendJsonRequest(((String[]) response)[0], ((String[]) response)[1], jObj));
        } catch (Exception e) {
            // Any failure becomes error text built on a "0|" prefix, so onPostExecute gets a
            // string instead of an exception.
            rStr = new StringBuilder(StringUtils.errorText(e, StringUtils.builder("0|")));
        }

        return rStr.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        home.qrImage.clearAnimation();
        if (res.contains("www.walletapp.example") || res.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.parseUserProfile(home, res);
        }
    }
}

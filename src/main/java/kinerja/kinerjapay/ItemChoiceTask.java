/*
 * The first two execute arguments select the request and the third is the item code. A reply
 * holding the marker host or "SSL" shows the fixed server-failure alert instead of reaching
 * handleActionResult.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Posts the encoded user-id and an item code, then passes the reply to Home.handleActionResult.
 */
class ItemChoiceTask extends AsyncTask {
    final Home home;

    ItemChoiceTask(Home home, CardNumberTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        String response;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("user-id=");
            sb.append(URLEncoder.encode(this.home.userId, "UTF-8"));
            sb.append("&item-code=");
            // Unlike the user id, the item code is appended without URL encoding.
            sb.append(strArr[2]);
            return this.home.apiClient.sendRequest(strArr[0], strArr[1], sb.toString());
        } catch (IOException e) {
            // The exception message follows "0|", the same failed-reply form the other tasks use.
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String response = (String) obj;
        if (response.contains("www.walletapp.example") || response.contains("SSL")) {
            Home home = this.home;
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.handleActionResult(this.home, response);
    }
}

/*
 * Runs one API request off the main thread and reports the reply on Home. doInBackground takes the
 * three strings a caller built, puts a URL-encoded user-id parameter in front of the query in slot
 * 2 and hands slots 0 and 1 plus that body to Home's apiClient. onPostExecute then either shows a
 * connection error dialog or passes the text to Home.showInfo.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

class ItemUseTask extends AsyncTask {
    final Home home;

    ItemUseTask(Home home, CardNumberTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // Copies into a real String[] so the cast below holds whatever array type AsyncTask
        // passed; a non-String element would throw ArrayStoreException here.
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        String response;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("user-id=");
            sb.append(URLEncoder.encode(this.home.userId, "UTF-8"));
            sb.append("&");
            sb.append(strArr[2]);
            return this.home.apiClient.sendRequest(strArr[0], strArr[1], sb.toString());
        } catch (IOException e) {
            // The error message becomes a failed ("0|") result and goes through the same host/SSL check.
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String response = (String) obj;
        // A reply that mentions the server host or SSL counts as a connection failure, and so does
        // a "0|" IOException message that names either.
        if (response.contains("www.walletapp.example") || response.contains("SSL")) {
            Home home = this.home;
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.showInfo(this.home, response);
    }
}

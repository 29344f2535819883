/*
 * Sends a user-scoped request built from the URL-encoded user-id, then "&", then the third execute
 * argument; the first two arguments pick the request. On the main thread a reply holding the
 * marker host or "SSL" brings up the server-failure alert, and any other reply goes to
 * Home.showInfo.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

class ItemGiftTask extends AsyncTask {
    final Home home;

    ItemGiftTask(Home home, CardNumberTextWatcher watcher) {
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
            sb.append("&");
            // The third argument must already be in key=value form; for example "a=1" gives
            // "user-id=<encoded id>&a=1".
            sb.append(strArr[2]);
            return this.home.apiClient.sendRequest(strArr[0], strArr[1], sb.toString());
        } catch (IOException e) {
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
        Home.showInfo(this.home, response);
    }
}

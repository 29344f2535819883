package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Same request shape as ItemUseTask: the encoded user-id, then the caller's query. The reply goes
 * to Home.showInfo.
 */
class UserRequestTask2 extends AsyncTask {
    final Home home;

    UserRequestTask2(Home home, AmountTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        String str;
        try {
            String str2 = "user-id=";
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(URLEncoder.encode(this.home.userId, "UTF-8"));
            sb.append("&");
            // strArr[2] is sent unchanged, so any values in it must already be URL-encoded.
            sb.append(strArr[2]);
            return this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], sb.toString());
        } catch (IOException e) {
            str = "0|" + e.getMessage();
        }
        return str;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String str2 = (String) obj;
        // A host or SSL reply shows the retry dialog and skips showInfo.
        if (str2.contains("www.walletapp.example") || str2.contains("SSL")) {
            Home home = this.home;
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.showInfo(this.home, str2);
    }
}

package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

/**
 * Fetches payment product data and passes the reply to Home.parseProductList.
 */
class PayInfoTask extends AsyncTask<String, Void, String> {
    final Home home;

    PayInfoTask(Home home2, ConstructorMarker access) {
        this.home = home2;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str;
        try {
            str = this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], "");
        } catch (IOException e) {
            // The error text gets a "0|" prefix, matching the pipe-separated reply format.
            str = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // When hideAndContains returns true or the text contains "SSL", the alert is shown and
        // parsing is skipped.
        if (StringUtils.hideAndContains(this.home, (int) R.id.actPayLoading, 8, str, "www.kinerjapay.com") || str.contains("SSL")) {
            Home home2 = this.home;
            home2.dialogHelper2.showAlertDialog(home2.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.parseProductList(this.home, str);
    }
}

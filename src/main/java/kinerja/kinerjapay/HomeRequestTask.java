package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Sends a request with caller-given parameters and passes the reply to Home.handleKCoinResponse.
 */
class HomeRequestTask extends AsyncTask<String, Void, String> {
    final Home home;

    HomeRequestTask(Home home2, ConstructorMarker access) {
        this.home = home2;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str;
        try {
            str = this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], strArr[2]);
        } catch (IOException e) {
            // The exception message becomes a failed ("0|") result and is checked like any other reply.
            str = "0|" + e.getMessage();
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // Server-host or SSL text means the request failed, so the handler is not called.
        if (str.contains("www.kinerjapay.com") || str.contains("SSL")) {
            Home home2 = this.home;
            home2.dialogHelper2.showAlertDialog(home2.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.handleKCoinResponse(this.home, str);
    }
}

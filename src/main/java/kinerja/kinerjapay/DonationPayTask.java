/*
 * Pays a donation. The form has fixed flags, the user id, the SHA-1 hex of transactionPin, the app
 * version code and the device id, then the caller's fragment from params[2]. The reply is shown
 * through Home.showTransactionResult2.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

class DonationPayTask extends AsyncTask {
    final Home home;

    DonationPayTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            String query = "t=1&m=1&bi=1&paynow=1&user-id=" + home.userId;
            // transactionPin must be set on Home before execute, since it is read and hashed on
            // the background thread.
            String withVersion = (query + "&trans_pin=" + Home.sha1Hex(home.transactionPin)) + "&version=" + Integer.toString(home.apiClient.getVersionCode(home.activity));
            // The trailing "&" joins params[2]; for example, "x=1" gives "...&id=<device id>&x=1".
            response = (withVersion + "&id=" + home.apiClient.getDeviceId(home.activity) + "&") + params[2];
            response = home.apiClient.sendRequest(params[0], params[1], response);
        } catch (IOException e) {
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object b) {
        String response = (String)b;
        if (!(response.contains("www.mobilewallet.example") || response.contains("SSL"))) {
            Home.showTransactionResult2(home, response);
        }else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }
}

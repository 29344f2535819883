/*
 * Fetches donation options for the user with a plain "user-id=" form and hands the reply to
 * Home.parseAlertPayOptions. A reply mentioning the host or SSL shows the generic retry dialog
 * instead.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

class DonationListTask extends AsyncTask {
    final Home home;

    DonationListTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            response = home.apiClient.sendRequest(params[0], params[1], "user-id=" + home.userId);
        } catch (IOException e) {
            // An IOException becomes "0|" plus its message, and this text still reaches
            // parseAlertPayOptions unless it mentions SSL.
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object s) {
        String response = (String)s;
        if (response.contains("www.mobilewallet.example") || response.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.parseAlertPayOptions(home, response);
    }
}

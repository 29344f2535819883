/*
 * Fetches a status reply off the main thread and hands it to Home.showUsageResult, or shows a
 * server-error alert instead.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class TransactionStatusTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object ... params) {
        // Copies the varargs into a real String[] so the cast below holds; a non-String element
        // would throw ArrayStoreException here.
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[]) params;
        String s;
        try {
            s = home.apiClient.sendRequest(params2[0], params2[1], params2[2]);
        } catch (IOException ioexception) {
            // An IOException becomes an error text built on a "0|" builder, so onPostExecute
            // always receives a string.
            s = StringUtils.errorText(ioexception, StringUtils.builder("0|"));
        }
        return s;
    }

    @Override
    protected void onPostExecute(Object params) {
        String s = (String) params;
        // hideAndContains runs first on every reply, given loading_voucher_deal and View.GONE;
        // only a reply that passes it and has no "SSL" reaches showUsageResult.
        if (!StringUtils.hideAndContains(home, R.id.loading_voucher_deal, View.GONE, s, "www.payapp.example") && !s.contains("SSL")) {
            Home.showUsageResult(home, s);
        } else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;

    /**
     * The marker argument is ignored.
     */
    TransactionStatusTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}

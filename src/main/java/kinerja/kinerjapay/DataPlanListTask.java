/*
 * Loads the data-plan variant list. The background step posts a body of just "user-id=" to the
 * request named by the first two execute arguments. The main-thread step hides the pulsa loading
 * view and then either shows the server-failure alert, for a reply holding the marker host or
 * "SSL", or passes the reply to Home.showVariants.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class DataPlanListTask extends AsyncTask {
    final Home home;

    DataPlanListTask(Home home, CardNumberTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The arguments arrive as Object[]; copying them into a String[] gives typed access and
        // throws ArrayStoreException if any argument is not a String.
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        String response;
        try {
            return this.home.apiClient.sendRequest(strArr[0], strArr[1], "user-id=");
        } catch (IOException e) {
            // A failure becomes "0|" plus the exception message, so it flows through the same
            // checks as a server reply.
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String response = (String) obj;
        // hideAndContains hides the loading view before testing the reply, so the view is hidden
        // on both paths.
        if (StringUtils.hideAndContains(this.home, R.id.actBuyBeliPulsaLoading, View.GONE, response, "www.walletapp.example") || response.contains("SSL")) {
            Home home = this.home;
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.showVariants(this.home, response);
    }
}

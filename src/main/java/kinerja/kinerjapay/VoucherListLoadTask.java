/*
 * Loads a page of redeem history. doInBackground sends user-id, m=1, idx from home.voucherIndex,
 * status from home.orderId and keyword from home.pageTitle as a form body to the host and path
 * given as parameters. onPostExecute passes the reply to Home.showRedeemHistory, or shows a
 * connection error when the reply mentions the server host or SSL.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class VoucherListLoadTask extends AsyncTask {

    final Home home;

    VoucherListLoadTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] ipAdress) {
        ipAdress = Arrays.copyOf(ipAdress, ipAdress.length, String[].class);
        String result = "";
        try {
            // For example, userId 5, index 0, orderId 1 and pageTitle "abc" give
            // "user-id=5&m=1&idx=0&status=1&keyword=abc".
            String params = "user-id=" + home.userId + "&m=1&idx=" + home.voucherIndex + "&status=" + home.orderId + "&keyword=" + home.pageTitle;
            result = home.apiClient.sendRequest(((String[]) ipAdress)[0], ((String[]) ipAdress)[1], params);
        } catch (IOException e) {
            result = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        if (StringUtils.hideAndContains(home, R.id.loading_voucher_deal, View.GONE, res, "www.walletapp.example") || res.contains("SSL")) {
            //show error message;
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.showRedeemHistory(home, res);
        }
    }
}

/*
 * Buys phone credit by posting fixed flags, the user id, the hashed transaction PIN, the app
 * version code, the device id and the caller's extra fields. For example, the body starts
 * "m=1&om=1&bp=1&paynow=1&user-id=" followed by the id.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class PulsaBuyTask extends AsyncTask {

    final Home home;

    PulsaBuyTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] ipAdress) {
        // Three strings are needed: the first two go to sendRequest and the third is appended as
        // is after '&'.
        ipAdress = Arrays.copyOf(ipAdress, ipAdress.length, String[].class);
        String result = "";
        try {
            String part1 = "m=1&om=1&bp=1&paynow=1";
            String part2 = "&user-id=" + home.userId + "&trans_pin=" + Home.sha1Hex(home.transactionPin) + "&version=" + Integer.toString(home.apiClient.getVersionCode(home.activity)) +
                    "&id=" + home.apiClient.getDeviceId(home.activity) + "&" + ((String[]) ipAdress)[2];

            StringBuilder sb = new StringBuilder(part1);
            sb.append(part2);

            String params = sb.toString();
            result = home.apiClient.sendRequest(((String[]) ipAdress)[0], ((String[]) ipAdress)[1], params);

        } catch (IOException e) {
            result = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        // A host or "SSL" reply is shown as an informational "still being processed" message, not
        // an error. Every other reply, including "0|" IOException text, goes to
        // showBuyPulsaResult.
        if (StringUtils.hideAndContains(home, R.id.actBuyBeliPulsaLoading, View.GONE, res, "www.walletapp.example") || res.contains("SSL")) {
            //show error message;
            home.apiClient.showAlertDialog(home.activity, "Informasi", "Transaksi sedang diproses. Tunggu laporan beberapa saat lagi");
        } else {
            Home.showBuyPulsaResult(home, res);
        }
    }
}

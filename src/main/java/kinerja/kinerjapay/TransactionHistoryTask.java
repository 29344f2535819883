/*
 * Fetches a page of transaction history. The form body carries historyOffset as idx, couponCode as
 * status and the URL-encoded searchQuery as keyword, and the reply goes to Home.loadHistory once
 * the loading view is hidden.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.net.URLEncoder;

import desconocida.util.StringUtils;

class TransactionHistoryTask extends AsyncTask {

    final Home home;

    TransactionHistoryTask(Home h) {
        super();
        home = h;
    }

    @Override
    protected Object doInBackground(Object[] url) {
        Object result;

        try {
            String bodyMlm = "user-id=&m=1&idx=" + home.historyOffset
                    + "&status=" + home.couponCode + "&keyword="
                    + URLEncoder.encode(home.searchQuery, "UTF-8");
            result = home.apiClient.sendRequest((String) url[0], (String) url[1], bodyMlm);
        } catch (IOException e) {
            result = StringUtils.errorText(e, StringUtils.builder("0|"));
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object serverResponse) {
        String result = (String) serverResponse;
        Log.d("debug-async", "debug-historytrans :" + result);
        home.activity.findViewById(R.id.loading_history).setVisibility(View.GONE);

        if (result.contains("www.kinerjapay.com") || result.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity,
                    "Kesalahan",
                    "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            home.loadHistory(result);
        }
    }
}

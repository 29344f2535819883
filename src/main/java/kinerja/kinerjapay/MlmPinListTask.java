/*
 * Sends user-id and m=1 as MlmActivityTask does, but takes idx from cashbackBalance instead of
 * pageKey. On the main thread a reply holding the host marker or "SSL" shows the failure alert
 * instead of reaching updatePinList.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

/**
 * Requests the page at cashbackBalance and passes the reply to updatePinList.
 */
class MlmPinListTask extends AsyncTask {

    final Home home;

    MlmPinListTask(Home h) {
        super();
        home = h;
    }

    @Override
    protected Object doInBackground(Object[] url) {
        Object result;

        try {
            // cashbackBalance is read on the background thread at the moment the task runs.
            String bodyMlm = "user-id=" + home.userId + "&m=1&idx=" + home.cashbackBalance;
            // Only the first two execute arguments are used; any third one is ignored.
            result = home.apiClient.sendRequest((String) url[0], (String) url[1], bodyMlm);
        } catch (IOException e) {
            result = StringUtils.errorText(e, StringUtils.builder("0|"));
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object serverResponse) {
        String result = (String) serverResponse;

        if (result.contains("www.kinerjapay.com") || result.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity,
                    "Kesalahan",
                    "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.updatePinList(home, result);
        }
    }
}

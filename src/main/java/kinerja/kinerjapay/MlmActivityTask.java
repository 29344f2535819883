/*
 * Fetches one page of MLM activity. The body holds user-id, m=1 and idx from Home.pageKey, read
 * when the task runs. The reply goes to Home.populateMyAccount unless it holds the host marker or
 * "SSL", which shows the server-failure alert.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

class MlmActivityTask extends AsyncTask {

    final Home home;

    MlmActivityTask(Home h) {
        super();
        home = h;
    }

    @Override
    protected Object doInBackground(Object[] url) {
        Object result;

        try {
            // Only the first two execute arguments are used, and the body is built here; userId is
            // appended without URL encoding.
            String bodyMlm = "user-id=" + home.userId + "&m=1&idx=" + home.pageKey;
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
            Home.populateMyAccount(home, result);
        }
    }
}

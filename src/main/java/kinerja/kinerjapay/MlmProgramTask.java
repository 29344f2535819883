/*
 * Fetches the MLM program state with a body of only user-id. On the main thread it resets
 * Home.agreedToTerms and then either shows the failure alert or passes the reply to
 * Home.updateMlmLayouts.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.util.StringUtils;

class MlmProgramTask extends AsyncTask {

    final Home home;

    MlmProgramTask(Home h) {
        super();
        home = h;
    }

    @Override
    protected Object doInBackground(Object[] url) {
        Object result;

        try {
            String bodyMlm = "user-id=" + home.userId;
            result = home.apiClient.sendRequest((String) url[0], (String) url[1], bodyMlm);
        } catch (IOException e) {
            result = StringUtils.errorText(e, StringUtils.builder("0|"));
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object serverResponse) {
        String result = (String) serverResponse;
        // The reset happens on both paths, so agreement must be given again after every load.
        home.agreedToTerms = false;

        if (result.contains("www.kinerjapay.com") || result.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity,
                    "Kesalahan",
                    "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.updateMlmLayouts(home, result);
        }
    }
}

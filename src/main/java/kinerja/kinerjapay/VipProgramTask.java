/*
 * Sends the user id and the app's version code in the background. The reply goes to
 * Home.checkVersionResult, or a generic server error is shown when it contains either marker
 * string.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import desconocida.util.StringUtils;

class VipProgramTask extends AsyncTask {

    final Home home;

    VipProgramTask(Home h) {
        super();
        home = h;
    }

    @Override
    protected Object doInBackground(Object[] url) {
        Object result;

        try {
            String bodyMlm = "user-id=" + home.userId + "&version="
                    + Integer.toString(home.apiClient.getVersionCode(home.activity));
            result = home.apiClient.sendRequest((String) url[0], (String) url[1], bodyMlm);
        } catch (IOException e) {
            result = StringUtils.errorText(e, StringUtils.builder("0|"));
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object serverResponse) {
        String result = (String) serverResponse;

        // The loading view id and View.GONE go into StringUtils.hideAndContains with the reply,
        // and its result and the SSL check together pick the branch.
        if (StringUtils.hideAndContains(home, R.id.actPlayLoadingMgm, View.GONE, result, "www.kinerjapay.com") || result.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity,
                    "Kesalahan",
                    "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.checkVersionResult(home, result);
        }
    }
}

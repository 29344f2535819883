/*
 * Loads one page of top-up history. The user id and offset go as a JSON body through
 * apiClient.sendJsonRequest, and the reply goes to Home.parseTopupHistory unless a marker string
 * is found.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import desconocida.util.StringUtils;

class TopupHistoryTask extends AsyncTask<String, Void, String> {
    final Home home;

    @Override
    protected String doInBackground(String... params) {
        String str;
        try {
            JSONObject data = new JSONObject();
            data.put("user-id", this.home.userId);
            // The user id and topupHistoryOffset, as "idx", go in the JSON body.
            data.put("idx", this.home.topupHistoryOffset);
            str = this.home.apiClient.sendJsonRequest(params[0], params[1], data);
        } catch (Exception e) {
            // Every exception is caught here, including a JSONException from put. It becomes text
            // starting with "0|error", so a failure reaches onPostExecute as a string like any
            // reply.
            str = StringUtils.errorText(e, StringUtils.builder("0|error"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(String res) {
        // StringUtils.hideAndContains receives the loading_history id, View.GONE and the reply,
        // and its result combines with the SSL check to pick the branch.
        if (!StringUtils.hideAndContains(this.home, R.id.loading_history, View.GONE, res, "www.kinerjapay.com") && !res.contains("SSL")) {
            Home.parseTopupHistory(this.home, res);
        } else {
            this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    TopupHistoryTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }
}

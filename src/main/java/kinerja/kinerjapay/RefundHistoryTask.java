/*
 * Fetches a page of refund history by posting the user id and historyIndex, as "idx", in a JSON
 * body. Replies that hideAndContains does not flag for loading_history and the host, and that lack
 * "SSL", go to Home.handleRefundHistory; the rest get a retry alert.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import org.json.JSONObject;

import desconocida.util.StringUtils;
import java.util.Arrays;

class RefundHistoryTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object ... params) {
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[]) params;
        String s;
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("user-id", home.userId);
            jsonobject.put("idx", home.historyIndex);
            s = home.apiClient.sendJsonRequest(params2[0], params2[1], jsonobject);
        } catch (Exception exception) {
            // Any exception becomes "0|error" text, which reaches handleRefundHistory like any
            // other reply.
            s = StringUtils.errorText(exception, StringUtils.builder("0|error"));
        }
        return s;
    }

    @Override
    protected void onPostExecute(Object params) {
        String s = (String) params;
        if (!StringUtils.hideAndContains(home, R.id.loading_history, View.GONE, s, "www.payapp.example") && !s.contains("SSL")) {
            Home.handleRefundHistory(home, s);
        } else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;

    /**
     * The marker argument is not kept.
     */
    RefundHistoryTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}

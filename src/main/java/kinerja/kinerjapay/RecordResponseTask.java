/*
 * Sends the user's answer to a notification record. doInBackground posts user-id, the record id
 * and home.webLinkLabel as the response to the host and path given as parameters. onPostExecute
 * hides the global loading overlay and passes the reply to Home.showMessageResponse, or shows a
 * connection error dialog when the reply mentions the server host or SSL.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import desconocida.util.StringUtils;

import org.json.JSONObject;
import java.util.Arrays;

class RecordResponseTask extends AsyncTask {

    final Home home;

    RecordResponseTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] str) {
        str = Arrays.copyOf(str, str.length, String[].class);
        var rStr = new StringBuilder();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("user-id", home.userId);
            jObj.put("record_id", home.notifRecordId);
            jObj.put("response", home.webLinkLabel);
            rStr = new StringBuilder(home.apiClient.sendJsonRequest(((String[]) str)[0], ((String[]) str)[1], jObj));
        } catch (Exception e) {
            // The builder is still empty here, so the result is only the error text built on
            // "0|error".
            rStr.append(StringUtils.errorText(e, StringUtils.builder("0|error")));
        }

        return rStr.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        home.activity.findViewById(R.id.globalLoading).setVisibility(View.GONE);
        // An exception while showing the reply is only logged and does not leave onPostExecute.
        try {
            if (res.contains("www.walletapp.example") || res.contains("SSL")) {
                home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            } else {
                Home.showMessageResponse(home, res);
            }
        } catch (Exception e2) {
            Log.d("error", e2.getMessage());
        }
    }
}

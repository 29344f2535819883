/*
 * Changes the user's PIN. In the background it builds a JSON object of SHA-1 hex digests, with
 * Home.lastMessage as the old PIN and newPin and confirmPin as the new pair, and sends it with
 * sendJsonRequest. On the main thread it hides the loading view chosen by pinStatus, then shows
 * the failure alert for a reply holding the host marker or "SSL", or passes the reply to
 * Home.showResultDialog.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import desconocida.util.StringUtils;
import java.util.Arrays;

class PinUpdateTask extends AsyncTask {
    final Home home;

    PinUpdateTask(Home home, CardNumberTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // Needs at least two strings, which are passed to sendJsonRequest as its first two arguments.
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        try {
            JSONObject jSONObject = new JSONObject();
            // The JSON carries only the digests, not the plain PIN values held in Home's fields.
            jSONObject.put("old_pin", Home.sha1Hex(this.home.lastMessage));
            jSONObject.put("new_pin", Home.sha1Hex(this.home.newPin));
            jSONObject.put("new_pin_conf", Home.sha1Hex(this.home.confirmPin));
            return this.home.apiClient.sendJsonRequest(strArr[0], strArr[1], jSONObject);
        } catch (Exception e) {
            // Caught as Exception, so a JSONException ends here as well as an IOException; there
            // is no separator after "error", so a message "timeout" gives "0|errortimeout".
            return StringUtils.errorText(e, StringUtils.builder("0|error"));
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        View loadingView;
        String response = (String) obj;
        // A pinStatus of "1" hides the global loading view. Any other value hides the
        // create-PIN one.
        if (this.home.pinStatus.equals("1")) {
            loadingView = this.home.findViewById(R.id.globalLoading);
        } else {
            loadingView = this.home.findViewById(R.id.loadCreateNewPin);
        }
        // The view is hidden before the reply is checked, so the loading view goes away on failure
        // too.
        loadingView.setVisibility(View.GONE);
        // Any exception while showing the alert or the result dialog is logged under the "error"
        // tag, so it does not propagate.
        try {
            if (response.contains("www.walletapp.example") || response.contains("SSL")) {
                this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            } else {
                Home.showResultDialog(this.home, response);
            }
        } catch (Exception e) {
            Log.d("error", e.getMessage());
        }
    }
}

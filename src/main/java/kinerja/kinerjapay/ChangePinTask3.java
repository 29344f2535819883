package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import desconocida.util.StringUtils;
import java.util.Arrays;

/**
 * Background task that posts the old, new and confirmation PINs as JSON and shows the server
 * reply.
 */
class ChangePinTask3 extends AsyncTask {
    final Home home;

    ChangePinTask3(Home home, AmountTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // Needs at least two strings, which are passed to sendJsonRequest as its first two arguments.
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("old_pin", Home.sha1Hex(this.home.lastMessage));
            jSONObject.put("new_pin", Home.sha1Hex(this.home.newPin));
            jSONObject.put("new_pin_conf", Home.sha1Hex(this.home.confirmPin));
            return this.home.dialogHelper2.sendJsonRequest(strArr[0], strArr[1], jSONObject);
        } catch (Exception e) {
            // Any failure becomes text starting with "0|error" plus the exception message, so
            // onPostExecute always gets a string.
            return StringUtils.errorText(e, StringUtils.builder("0|error"));
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        View findViewById;
        String str2 = (String) obj;
        // A pinStatus of "1" hides the global loading view. Any other value hides the
        // create-PIN one.
        if (this.home.pinStatus.equals("1")) {
            findViewById = this.home.findViewById(R.id.globalLoading);
        } else {
            findViewById = this.home.findViewById(R.id.loadCreateNewPin);
        }
        findViewById.setVisibility(8);
        try {
            // A reply that mentions the server host or SSL counts as a connection failure and gets
            // a generic retry dialog.
            if (str2.contains("www.walletapp.example") || str2.contains("SSL")) {
                this.home.dialogHelper2.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            } else {
                Home.showResultDialog(this.home, str2);
            }
        } catch (Exception e) {
            Log.d("error", e.getMessage());
        }
    }
}

/*
 * Resets a forgotten PIN. doInBackground builds a JSON body from the forgot-PIN fields kept on
 * Home and sends it; the password goes as two digests and each PIN as one. onPostExecute shows a
 * non-cancelable success dialog whose OK button runs ResetPinDialogListener, or an information
 * dialog with the server's message.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;

import desconocida.util.StringUtils;

import org.json.JSONObject;
import java.util.Arrays;

class ForgotPinResetTask extends AsyncTask {

    final Home home;

    ForgotPinResetTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] ipAdress) {
        // Copying into a String[] lets the later casts to String[] succeed; a non-String element
        // throws ArrayStoreException here, outside the try.
        ipAdress = Arrays.copyOf(ipAdress, ipAdress.length, String[].class);
        var rStr = new StringBuilder();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("login_id", home.forgotEmail);
            // The same password is sent twice, under password1 from apiClient.md5 and under
            // password2 from apiClient.sha256.
            jObj.put("password1", home.apiClient.md5(home.forgotPassword));
            jObj.put("password2", home.apiClient.sha256(home.forgotPassword));
            jObj.put("new_pin", Home.sha1Hex(home.forgotNewPin));
            jObj.put("new_pin_conf", Home.sha1Hex(home.forgotNewPinConfirm));
            rStr = new StringBuilder(home.apiClient.sendJsonRequest(((String[]) ipAdress)[0], ((String[]) ipAdress)[1], jObj));
        } catch (Exception e) {
            // rStr is only replaced once the request returns, so after any exception it is still
            // empty and the result is just the "0|" error text.
            rStr.append(StringUtils.errorText(e, StringUtils.builder("0|")));
        }
        return rStr.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        if (StringUtils.hideAndContains(home, R.id.globalLoading, View.GONE, res, "www.walletapp.example") || res.contains("SSL")) {
            //show error message;
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            try {
                // A "0|" error text is not JSON, so this parse throws and the catch below only
                // logs it, with no dialog.
                JSONObject jObj = new JSONObject(res);
                if (jObj.getString("result").equals("1")) {
                    // setCancelable(false) leaves OK as the only way out of the dialog, so
                    // ResetPinDialogListener runs whenever the dialog is dismissed.
                    new AlertDialog.Builder(home.activity)
                            .setTitle("Berhasil")
                            .setMessage(Html.fromHtml(jObj.getString("message")))
                            .setPositiveButton(android.R.string.ok, new ResetPinDialogListener(this))
                            .setCancelable(false)
                            .show();
                } else {
                    //show error message;
                    home.apiClient.showAlertDialog(home.activity, "Informasi", jObj.getString("message"));
                }
            } catch (Exception e) {
                Log.d("debug-error", e.getMessage());
            }
        }
    }
}

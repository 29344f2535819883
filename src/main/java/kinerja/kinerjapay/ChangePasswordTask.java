/*
 * Sends a change-password request off the UI thread and reports the outcome in a dialog.
 * doInBackground builds a form-encoded body from four Home fields and posts it through
 * apiClient.sendRequest; an IOException becomes a "0|" text. onPostExecute parses the reply as
 * JSON only when StringUtils.hideAndContains returns false and the text lacks "SSL". Otherwise it
 * shows the generic server-error dialog.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;

import desconocida.util.StringUtils;

class ChangePasswordTask extends AsyncTask {
    final Home home;

    ChangePasswordTask(Home home, ConstructorMarker marker) {
        super();
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] taskArgs) {
        String response;
        // AsyncTask hands the varargs over as Object[]. Copying them into a String[] lets the cast
        // below succeed, and it needs at least two entries for args[0] and args[1].
        taskArgs = Arrays.copyOf(taskArgs, taskArgs.length, String[].class);
        String[] args = (String[]) taskArgs;
        String params = "";
        try {
            // cardType, userName, sessionToken and tokenValue fill the email, old-password,
            // new-password and confirmation fields in that order. URLEncoder escapes characters
            // such as & and =, so no value can split into extra form fields.
            params = "m=1&email_address=" + URLEncoder.encode(home.cardType, "UTF-8") + "&password_old=" + URLEncoder.encode(home.userName, "UTF-8") + "&password_new=" + URLEncoder.encode(home.sessionToken, "UTF-8") + "&password_new_confirm=" + URLEncoder.encode(home.tokenValue, "UTF-8");
            response = home.apiClient.sendRequest(args[0], args[1], params);
        } catch (IOException e) {
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object taskData) {
        String response = (String) taskData;
        // The generic error dialog is reached when hideAndContains returns true or the response
        // mentions SSL.
        if (!StringUtils.hideAndContains(home, R.id.globalLoading, View.GONE, response, "www.service-host.example")) {
            if (!response.contains("SSL")) {
                try {
                    // An "0|..." error text is not valid JSON, so it lands in the catch: it is
                    // only logged, and no dialog appears.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("1")) {
                        // Success opens a non-cancelable dialog whose button runs
                        // SuccessDialogListener, so that listener is the only way out of the
                        // dialog.
                        new AlertDialog.Builder(home.activity).setTitle("Berhasil").setMessage(Html.fromHtml(jsonObject.getString("message"))).setPositiveButton("Oke", new SuccessDialogListener(this)).setCancelable(false).show();
                    } else {
                        home.apiClient.showAlertDialog(home.activity, "Informasi", jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    Log.d("debug-error",e.getMessage());
                }
                // The return skips the error dialog below, also when JSON parsing failed.
                return;
            }
        }
        home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
    }
}

/*
 * Resets the security PIN from a forgot-PIN form through a background network call. doInBackground
 * reads the form values held on Home and builds a JSON body from them: the password is hashed two
 * ways and each PIN goes through sha1Hex. It posts that body through apiClient using the first two
 * strings given to execute. onPostExecute runs on the UI thread and passes the response to
 * StringUtils.hideAndContains, then shows one of three things: a success dialog whose OK button
 * clears the form through ForgotPinResetListener, an alert with the server's message, or a generic
 * failure alert.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import org.json.JSONObject;

import desconocida.util.StringUtils;
import java.util.Arrays;

class ChangePinTask extends AsyncTask
{

    @Override
    protected Object doInBackground(Object ... params)
    {
        // The varargs arrive as an Object[], and copying them into a String[] makes the cast below
        // legal. Because of this, execute must be given at least two strings.
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[])params;
        String s;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("login_id", home.forgotEmail);
            jsonobject.put("password1", home.apiClient.md5(home.forgotPassword));
            jsonobject.put("password2", home.apiClient.sha256(home.forgotPassword));
            jsonobject.put("new_pin", Home.sha1Hex(home.forgotNewPin));
            jsonobject.put("new_pin_conf", Home.sha1Hex(home.forgotNewPinConfirm));
            s = home.apiClient.sendJsonRequest(params2[0], params2[1], jsonobject);
        } catch (Exception exception) {
            // On any failure the result is still a string, built by StringUtils.errorText from a
            // "0|" builder, so onPostExecute never has to handle a null.
            s = StringUtils.errorText(exception, StringUtils.builder("0|"));
        }
        return s;
    }

    @Override
    protected void onPostExecute(Object params)
    {
        String s = (String) params;
        // The JSON is parsed only when hideAndContains returns false and the response does not
        // contain "SSL". Otherwise the generic server failure alert is shown.
        if (!StringUtils.hideAndContains(home, R.id.load_layoutSecurity, View.GONE, s, "www.payapp.example") && !s.contains("SSL")) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                // A result of "1" means success. Any other value shows the server's message under
                // an information title.
                if (jsonobject.getString("result").equals("1")) {
                    (new AlertDialog.Builder(home.activity)).setTitle("Berhasil").setMessage(Html.fromHtml(jsonobject.getString("message"))).setPositiveButton(android.R.string.ok, new ForgotPinResetListener(this)).setCancelable(false).show();
                } else {
                    home.apiClient.showAlertDialog(home.activity, "Informasi", jsonobject.getString("message"));
                }
            } catch (Exception exception) {
                // Parse errors and missing keys are only logged, so in that case no dialog appears
                // at all.
                Log.d("debug-error", exception.getMessage());
            }
        } else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;

    /**
     * The ConstructorMarker argument is ignored.
     */
    ChangePinTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}

/*
 * Builds a JSON login request from the login screen's fields on a background thread, sends it
 * through the screen's client, and passes the reply back on the UI thread. Which fields go into
 * the body depends on the screen's step value, so step, phone number, PIN and password must be set
 * before the task runs. Any exception becomes a reply of 0| followed by the exception's message.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import org.json.JSONObject;
import java.util.Arrays;

class LoginTask extends AsyncTask {
    final Login login;

    LoginTask(Login login, FacebookLoginCallback callback) {
        this.login = login;
    }

    /**
     * params arrive as Object[]; copying them into a String[] lets args[0] and args[1], the two
     * values passed on to sendJsonRequest, be read as strings.
     */
    protected Object doInBackground(Object[] params) {
        params = Arrays.copyOf(params, params.length, String[].class);
        String[] args = (String[])params;

        String result;
        JSONObject body;
        try {
            body = new JSONObject();
            // Step "0" sends only the device id, the saved login and the app version; every other
            // step sends the full field set below.
            if (this.login.step.equals("0")) {
                body.put("phone_id", this.login.client.getDeviceId(this.login.activity));
                body.put("alt", this.login.savedLogin);
                body.put("version", Integer.toString(this.login.client.getVersionCode(this.login.activity)));
            } else {
                // A phone number that is empty or the text "null" counts as absent, so the saved
                // login goes under alt instead of login_id.
                if (!this.login.phoneNumber.equals("") && !this.login.phoneNumber.equals("null")) {
                    body.put("login_id", this.login.phoneNumber);
                } else {
                    body.put("alt", this.login.savedLogin);
                }

                body.put("ip_address", this.login.client.getLocalIpAddress());
                body.put("phone_id", this.login.client.getDeviceId(this.login.activity));
                body.put("version", Integer.toString(this.login.client.getVersionCode(this.login.activity)));
                body.put("step", this.login.step);
                body.put("code", this.login.pinCode);
                body.put("sess_id", "");
                body.put("first_name", this.login.firstName);
                body.put("last_name", this.login.lastName);
                body.put("full_name", this.login.createName);
                body.put("firebase_token", this.login.firebaseToken);
                // Only step "3" carries the password, and then as both an MD5 and a SHA-256 hash;
                // no step puts the plain password in the body.
                if (this.login.step.equals("3")) {
                    body.put("password1", this.login.client.md5(this.login.password));
                    body.put("password2", this.login.client.sha256(this.login.password));
                }

                body.put("chk_balance", "");
            }

            result = this.login.client.sendJsonRequest(args[0], args[1], body);
        } catch (Exception e) {
            result = "0|" + e.getMessage();
        }

        return result;
    }

    protected void onPostExecute(Object result) {
        String response = (String)result;
        this.login.findViewById(R.id.loading_global_kpay).setVisibility(View.INVISIBLE);
        // A reply that mentions the server host or SSL is treated as a connection failure and
        // shown as an error alert; for example, a caught exception whose message contains SSL
        // arrives here as 0|... and takes this branch. The loader is hidden only on the normal
        // path.
        if (!response.contains("www.payapp.example") && !response.contains("SSL")) {
            this.login.loader.hide();
            Login.handleLoginResponse(this.login, response);
        } else {
            Login login = this.login;
            login.client.showAlertDialog(login.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }
}

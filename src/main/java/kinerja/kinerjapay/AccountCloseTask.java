/*
 * Closes the user's account. doInBackground builds a JSON body from the refund bank details,
 * password digests and image fields held by Home, then posts it through apiClient. onPostExecute
 * hides the global spinner and shows the outcome. Home's fields must be filled before execute,
 * since they are read on the background thread. A result of "1" shows a non-cancelable dialog
 * whose button logs out through AccountClosedLogoutListener.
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

class AccountCloseTask extends AsyncTask {
    final Home home;

    AccountCloseTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // execute passes an Object array. Copying it into a String[] lets the first two strings go
        // to sendJsonRequest as its first two arguments.
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            JSONObject json = new JSONObject();
            json.put("user-id", home.userId);
            json.put("bank_name", home.refundBankName);
            json.put("bank_city", home.refundBankCity);
            json.put("bank_branch", home.refundBankBranch);
            json.put("account_name", home.refundName);
            json.put("account_no", home.refundAccountNumber);
            // The password is sent as two digests from apiClient: MD5 in password1 and SHA-256 in
            // password2.
            json.put("password1", home.apiClient.md5(home.closeAccountPassword));
            json.put("password2", home.apiClient.sha256(home.closeAccountPassword));
            json.put("ktp_image", home.ktpPath);
            json.put("ktp_selfie_image", home.billingPeriod);
            response = home.apiClient.sendJsonRequest(params[0], params[1], json);
        } catch (Exception e) {
            // A failure becomes "0|" plus the message, which is not JSON. Unless it mentions SSL,
            // the parse in onPostExecute throws and only a debug log follows.
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object b) {
        String response = (String) b;
        // hideAndContains hides the spinner first, so the spinner is gone on every path. A reply
        // containing the host marker or "SSL" counts as no server response.
        if (!(StringUtils.hideAndContains(home, R.id.globalLoading, View.GONE, response, "www.mobilewallet.example") || response.contains("SSL"))) {
            try {
                JSONObject json = new JSONObject(response);
                // The reply is JSON with result and message; "1" means the account was closed.
                if (json.getString("result").contentEquals("1")){
                    new AlertDialog.Builder(home.activity).setTitle((CharSequence) "Informasi").setMessage(Html.fromHtml(json.getString("message"))).setPositiveButton(R.string.iya, new AccountClosedLogoutListener(this)).setCancelable(false).show();
                }else {
                    home.apiClient.showAlertDialog(home.activity, "Informasi", json.getString("message"));
                }
            } catch (Exception e) {
                Log.d("debug-error", e.getMessage());
            }
        } else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }
}

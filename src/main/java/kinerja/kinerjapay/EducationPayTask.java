/*
 * Pays an education bill. The form holds fixed flags, the user id, the SHA-1 hex of the
 * transaction PIN, the version code and the device id, followed by the caller's fragment.
 * onPostExecute hides the education confirmation spinner and shows a non-cancelable result dialog.
 * On success, the dialog's OK runs EdukasiResetListener.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;

import java.io.IOException;
import java.util.Arrays;

class EducationPayTask extends AsyncTask {

    EducationPayTask(Home home, ConstructorMarker ignored) {
        super();
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object ... params) {
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[]) params;
        String s1;
        try {
            // params2[2] is appended after "&", so it must be a form fragment of name=value pairs.
            String s2 = "t=1&m=1&bi=1&paynow=1&user-id=" + home.userId + "&trans_pin=" + Home.sha1Hex(home.transactionPin) + "&version="
                    + Integer.toString(home.apiClient.getVersionCode(home.activity)) + "&id=" + home.apiClient.getDeviceId(home.activity) + "&" + params2[2];
            s1 = home.apiClient.sendRequest(params2[0], params2[1], s2);
        } catch (IOException ioexception) {
            // A failed request becomes "0|" plus its message. Unless that mentions SSL, it takes
            // the "Transaksi Gagal" branch below with the message shown.
            s1 = "0|" + ioexception.getMessage();
        }
        return s1;
    }

    @Override
    protected void onPostExecute(Object params) {
        String s = (String) params;
        home.activity.findViewById(R.id.load_konfirmasi_pay_edukasi).setVisibility(View.GONE);
        if (!s.contains("www.payapp.example") && !s.contains("SSL")) {
            String as[] = s.split("\\|");
            AlertDialog.Builder builder;
            DialogInterface.OnClickListener listener;
            // The reply is code|message. "0" fails, "1" succeeds, and any other code returns with
            // only the spinner hidden.
            if (as[0].contentEquals("0")) {
                builder = (new AlertDialog.Builder(home.activity)).setTitle("Transaksi Gagal").setMessage(Html.fromHtml(as[1]));
                listener = new NoOpDialogListener();
            } else {
                if (!as[0].contentEquals("1"))
                    return;
                builder = (new AlertDialog.Builder(home.activity)).setTitle("Transaksi Berhasil").setMessage(Html.fromHtml(as[1]));
                listener = new EdukasiResetListener(home);
            }
            // setCancelable(false) leaves only the OK button to close the dialog, so on success
            // the dialog can only be left through EdukasiResetListener.
            builder.setPositiveButton(R.string.ok, listener).setCancelable(false).show();
        } else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;
}

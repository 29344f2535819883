/*
 * Pays a scanned QR by posting fixed flags, the user id, the hashed PIN, the version code, the
 * device id and the caller's fields, then reads a "status|message" reply. On "1" it refreshes the
 * balance and shows a non-cancelable success dialog whose OK passes the flipper to
 * CameraRestartListener. On "0" a failure dialog uses CancelScanListener, and any other status
 * leaves the screen with no dialog. Host or "SSL" replies get a retry alert.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.Arrays;

class ScanQrPayTask extends AsyncTask {
    final Home home;

    ScanQrPayTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    protected Object doInBackground(Object[] params) {
        // Three strings are needed: two for sendRequest and a third appended as is after '&'.
        params = Arrays.copyOf(params, params.length, String[].class);
        String[] args = (String[])params;

        String result;
        try {
            String query = "t=1&m=1&bi=1&paynow=1&user-id=" + this.home.userId + "&trans_pin=" + Home.sha1Hex(this.home.transactionPin) + "&version=" + Integer.toString(this.home.apiClient.getVersionCode(this.home.activity)) + "&id=" + this.home.apiClient.getDeviceId(this.home.activity) + "&" + args[2];
            result = this.home.apiClient.sendRequest(args[0], args[1], query);
        } catch (IOException e) {
            // The error text is built directly as "0|" plus the message, so a null message gives
            // "0|null".
            result = "0|" + e.getMessage();
        }

        return result;
    }

    protected void onPostExecute(Object result) {
        String response = (String)result;
        this.home.activity.findViewById(R.id.globalLoading).setVisibility(View.GONE);
        ViewFlipper flipper = (ViewFlipper)this.home.activity.findViewById(R.id.flipperQR);
        // The QR flipper is shown before any branch, so it is visible whatever the reply.
        flipper.setVisibility(View.VISIBLE);
        if (!response.contains("www.payapp.example") && !response.contains("SSL")) {
            String[] parts = response.split("\\|");
            if (parts[0].contentEquals("1")) {
                this.home.refreshBalance(this.home.findViewById(R.id.img_refresh));
                (new AlertDialog.Builder(this.home.activity)).setTitle("Transaksi Berhasil").setMessage(Html.fromHtml(parts[1])).setPositiveButton(R.string.ok, new CameraRestartListener(this, flipper)).setCancelable(false).show();
            } else {
                // Any status other than "0" or "1" returns without a dialog.
                if (!parts[0].contentEquals("0")) {
                    return;
                }

                (new AlertDialog.Builder(this.home.activity)).setTitle("Transaksi Gagal").setMessage(Html.fromHtml(parts[1])).setPositiveButton(R.string.ok, new CancelScanListener(this, flipper)).setCancelable(false).show();
            }
        } else {
            Home home = this.home;
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }
}

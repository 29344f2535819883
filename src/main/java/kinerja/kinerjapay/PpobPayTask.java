/*
 * Pays a bill by posting Home.sha1Hex of the transaction PIN ahead of the caller's form fields,
 * then reads a "status|message" reply. On "1" it saves and reloads the autocomplete entry for
 * autoCompleteType, refreshes the balance and shows a non-cancelable success dialog whose OK runs
 * OrderSuccessListener. On "0" it shows the message as a failure, and any other status shows
 * nothing.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class PpobPayTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object ... params) {
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[]) params;
        String response;
        try {
            // Three params are needed. params2[2] is appended as is after '&', so it must already
            // be form-encoded.
            String s1 = "trans_pin=" + Home.sha1Hex(home.transactionPin) + "&" + params2[2];
            response = home.apiClient.sendRequest(params2[0], params2[1], s1);
        } catch (IOException ioexception) {
            response = StringUtils.errorText(ioexception, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object params) {
        String s = (String) params;
        // The loading view is hidden and submit re-enabled before any branch, so every outcome
        // lets the user try again.
        this.home.findViewById(R.id.actPayConfirmLoading).setVisibility(View.GONE);
        this.home.findViewById(R.id.actPayEcashBtnSubmitConfirm).setEnabled(
            true);
        if (s.contains("www.payapp.example") || s.contains("SSL")) {
            // A host or "SSL" reply is shown using the text after its first '|'.
            String as[] = s.split("\\|");

            this.home.apiClient.showAlertDialog(this.home.activity,
                "Proses Gagal", as[1]);

            return;
        }
        final String params3[] = s.split("\\|");

        if (!params3[0].contentEquals("0")) {
            if (params3[0].contentEquals("1")) {
                this.home.saveAutoCompleteEntry(this.home.autoCompleteType);
                this.home.setupAutoComplete(this.home.autoCompleteType);
                this.home.refreshBalance(this.home
                    .findViewById(R.id.img_refresh));
                (new AlertDialog.Builder(this.home.activity))
                    .setTitle("Order Berhasil")
                    .setMessage(Html.fromHtml(params3[1])).setPositiveButton(
                    R.string.ya, new OrderSuccessListener(this)).setCancelable(
                    false).show();
            }
            return;
        }
        this.home.apiClient.showAlertDialog(this.home.activity,
            "Proses Gagal", params3[1]);
    }

    final Home home;

    PpobPayTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}

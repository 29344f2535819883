/*
 * Sends a remittance check off the main thread and handles the pipe-separated reply on the main
 * thread. doInBackground passes its three params to apiClient.sendRequest and turns an IOException
 * into text built on a "0|" prefix, so both paths reach onPostExecute as a string. There the
 * loading view is hidden and the submit button re-enabled first. Then the reply's first field
 * picks failure ("0") or success ("1").
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.IOException;

import desconocida.storage.DatabaseHelper;
import desconocida.util.StringUtils;

class RemittanceValidateTask extends AsyncTask<String, Void, String> {
    final Home home;

    @Override
    protected String doInBackground(String... params) {
        String str;
        try {
            str = this.home.apiClient.sendRequest(params[0], params[1], params[2]);
        } catch (IOException e) {
            str = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(String response) {
        this.home.activity.findViewById(R.id.actRemittanceFormLoadingInq).setVisibility(View.GONE);
        this.home.activity.findViewById(R.id.actIntrajasaSubmitInq).setEnabled(true);
        // A reply holding either marker string is split on "|" and its second field is shown as
        // the failure message.
        if (response.contains("www.kinerjapay.com") || response.contains("SSL")) {
            String[] res = response.split("\\|");
            this.home.apiClient.showAlertDialog(this.home.activity, "Proses Gagal", res[1]);
        } else {
            String[] res2 = response.split("\\|");
            if (res2[0].contentEquals("0")) {
                this.home.apiClient.showAlertDialog(this.home.activity, "Proses Gagal", res2[1]);
            } else if (res2[0].contentEquals("1")) {
                DatabaseHelper dbhPrefs = new DatabaseHelper(this.home.activity);
                Cursor rs = dbhPrefs.rawQuery(StringUtils.builder("SELECT no_rek FROM dt_bank_rek_history where bank_code ='")
                        .append(escapeSql(this.home.defaultBankCode)).append("' and no_rek ='")
                        .append(escapeSql(this.home.recipientAccount)).append("'").toString());
                // A recipient is saved to dt_bank_rek_history only when no row has this bank code
                // and account number, so repeated transfers to one account keep a single row.
                int intRows = rs.getCount();
                if (intRows <= 0) {
                    dbhPrefs.executeSql(StringUtils.builder("INSERT INTO dt_bank_rek_history (nama,no_rek,bank_code)VALUES ('")
                            .append(escapeSql(this.home.recipientName)).append("','").append(escapeSql(this.home.recipientAccount))
                            .append("','").append(escapeSql(this.home.defaultBankCode)).append("');").toString());
                }
                // The cursor and helper are closed before the dialog opens. No database work
                // follows them.
                rs.close();
                dbhPrefs.close();
                // The message is rendered as HTML. The dialog is not cancellable, so back cannot
                // dismiss it, and OK hands over to RemittanceDoneClickListener.
                new AlertDialog.Builder(this.home.activity).setTitle("Order Berhasil").setMessage(Html.fromHtml(res2[1])).setPositiveButton(android.R.string.ok, new RemittanceDoneClickListener(this)).setCancelable(false).show();
            }
        }
    }

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s. A null value becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    RemittanceValidateTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }
}

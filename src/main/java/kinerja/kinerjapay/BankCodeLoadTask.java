/*
 * Refreshes the cached bank-code list. doInBackground fetches it with a plain request, and
 * onPostExecute writes it into the encrypted local database, then reloads home.bankListAdapter
 * from that table. The reply is pipe-separated: a leading "0" carries an error message in field 1,
 * and a leading "1" carries a change marker in field 1 followed by one '#'-separated bank record
 * per field. The adapter is refilled from the table whatever the reply, so a failed fetch still
 * shows the last cached rows.
 */
package kinerja.kinerjapay;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;
import desconocida.storage.DatabaseHelper;
import desconocida.model.BankCode;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

class BankCodeLoadTask extends AsyncTask {

    final Home home;

    BankCodeLoadTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    // doubles single quotes so a value is safe inside an SQL string literal
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }

    @Override
    protected Object doInBackground(Object[] str) {
        str = Arrays.copyOf(str, str.length, String[].class);
        var rStr = new StringBuilder();
        try {
            // Parameters are host, path and request body, in that order; only IOException is
            // caught, and it becomes error text built on "0|".
            rStr = new StringBuilder(home.apiClient.sendRequest(((String[]) str)[0], ((String[]) str)[1], ((String[]) str)[2]));
        } catch (IOException e) {
            rStr = new StringBuilder(StringUtils.errorText(e, StringUtils.builder("0|")));
        }

        return rStr.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        home.activity.findViewById(R.id.actRemittanceListBankLoading).setVisibility(View.INVISIBLE);

        if (res.contains("www.walletapp.example") || res.contains("SSL")) {
            //unable to connect dialog
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            // The first character picks the case; any other leading character skips the database
            // update.
            if (res.substring(0, 1).equals("0")) {
                String[] response = res.split("\\|");
                //show error message;
                home.apiClient.showAlertDialog(home.activity, "Gagal", response[1]);

            } else if (res.substring(0, 1).equals("1")) {
                String[] response = res.split("\\|");
                DatabaseHelper db = new DatabaseHelper(home.activity);
                // Every cached row is deleted first, so the inserts below replace the list instead
                // of adding duplicates.
                db.getWritableDatabase("YOUR_DB_PASSPHRASE").execSQL("DELETE FROM dt_bank_code");
                db.executeSql("UPDATE dt_changes_log SET changed_on='" + escapeSql(response[1]) + "' WHERE change_desc ='bank_code'");
                // Records start at index 2, e.g. "1|m|7#002#Bank A#a.png" inserts one row with
                // bank_id 7, code 002, name Bank A and image "a".
                for (int i = 2; i < response.length; i++) {
                    String[] bank = response[i].split("#");
                    // strip the extension from the image name
                    if (bank[3].contains(".")) {
                        // Cuts at the last dot only, so "logo.v2.png" keeps "logo.v2"; a name
                        // without a dot is stored as is.
                        bank[3] = bank[3].substring(0, bank[3].lastIndexOf('.'));
                    }
                    db.executeSql(StringUtils.builder("INSERT INTO `dt_bank_code` (`bank_id`, `bank_code`, `bank_name`, `bank_image`) VALUES ('")
                            .append(escapeSql(bank[0])).append("', '").append(escapeSql(bank[1])).append("', '").append(escapeSql(bank[2])).append("', '")
                            .append(escapeSql(bank[3])).append("');\n").toString());
                }
                db.close();
            }
        }

        // Cleared before reloading, so each run shows only the rows now in the table.
        home.bankListAdapter.clear();
        /**
         * get the data form database
         */
        SQLiteDatabase.loadLibs(home.activity);
        net.sqlcipher.database.SQLiteOpenHelper helper = new DatabaseHelper(home.activity);
        Cursor cursor = helper.getWritableDatabase("YOUR_DB_PASSPHRASE").rawQuery("SELECT bank_code,bank_name,bank_image FROM dt_bank_code", null);
        if (cursor.getCount() > 0) {
            String bCode, bName, bImage;
            cursor.moveToNext();
            if (cursor.moveToFirst()) {
                do {
                    bCode = cursor.getString(0);
                    bName = cursor.getString(1);
                    bImage = cursor.getString(2);
                    BankCode b = new BankCode(bCode, bName, bImage);
                    home.bankListAdapter.addItem(b);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        helper.close();
    }
}

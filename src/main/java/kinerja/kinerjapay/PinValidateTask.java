/*
 * Sends the hashed transaction PIN, pTextExtra as "alt" and the device id as JSON, then acts on
 * the JSON reply. On result "1" it writes data.alt into user_id of the stored login table and
 * hides the security-code layout. Otherwise it shows the last server message in a non-cancelable
 * dialog whose OK button runs PinTimeoutListener. A reply that StringUtils.hideAndContains flags
 * for load_layoutSecurity and the host, or that mentions "SSL", gets a generic retry alert
 * instead.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import desconocida.util.StringUtils;
import desconocida.storage.DatabaseHelper;
import java.util.Arrays;

class PinValidateTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object ... params) {
        // At least two strings are required, passed to sendJsonRequest in order. Copying to
        // String[] throws ArrayStoreException if any element is not a String.
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[]) params;
        String s;
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("alt", home.pTextExtra);
            jsonobject.put("pin", Home.sha1Hex(home.transactionPin));
            jsonobject.put("phone_id", home.apiClient.getDeviceId(home.activity));
            s = home.apiClient.sendJsonRequest(params2[0], params2[1], jsonobject);
        } catch (Exception exception) {
            // Any exception becomes "0|" plus its message. That text is not JSON, so onPostExecute
            // only logs the parse exception and shows no dialog.
            s = StringUtils.errorText(exception, StringUtils.builder("0|"));
        }
        return s;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String s = (String) obj;
        if (!StringUtils.hideAndContains(home, R.id.load_layoutSecurity, View.GONE, s, "www.payapp.example") && !s.contains("SSL")) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                if (jsonobject.getString("result").equals("1")) {
                    JSONObject data = jsonobject.getJSONObject("data");
                    DatabaseHelper databasehelper = new DatabaseHelper(home.activity);
                    Cursor cursor = databasehelper.getWritableDatabase("DB_PASSWORD").rawQuery("SELECT * FROM dt_login", null);
                    // The row is updated only when a login row already exists. The UPDATE has no
                    // WHERE, so every row in dt_login gets the new user_id.
                    if (cursor.getCount() > 0) {
                        // single quotes are doubled so the value stays inside the SQL string literal
                        databasehelper.executeSql("UPDATE dt_login SET `user_id` ='" + data.getString("alt").replace("'", "''") + "'");
                    }
                    cursor.close();
                    databasehelper.close();
                    home.findViewById(R.id.layoutSecurityCode).setVisibility(View.GONE);
                } else {
                    JSONArray jsonarray = jsonobject.getJSONArray("message");
                    // Only the last entry of the message array is kept. An empty array leaves the
                    // dialog text empty.
                    String s1 = "";
                    for (int i = 0; i < jsonarray.length(); i++) {
                        s1 = jsonarray.getString(i);
                    }
                    (new AlertDialog.Builder(home.activity)).setTitle("Informasi").setMessage(Html.fromHtml(s1)).setPositiveButton("Oke", new PinTimeoutListener(this)).setCancelable(false).show();
                }
            } catch (Exception exception) {
                Log.d("debug-error", exception.getMessage());
            }
        } else {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;

    PinValidateTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}

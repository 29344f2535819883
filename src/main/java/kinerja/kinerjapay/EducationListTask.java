/*
 * Loads the education payment merchants for the current user in the background and fills Home's
 * picker data from them. doInBackground sends a user-id form body to the endpoint named by the
 * first two arguments. onPostExecute hides the loading view and rejects replies that look like
 * connection failures. It then parses a JSON reply whose result is "1" into merchant names
 * (home.optionLabels) and product values (home.cartItems2), kept in the same index order.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

class EducationListTask extends AsyncTask {
    final Home home;

    EducationListTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            response = home.apiClient.sendRequest(params[0], params[1], "user-id=" + home.userId);
        } catch (IOException e) {
            // A network failure becomes a "0|message" string, which is not JSON, so the later
            // parse fails and cartItems2 ends up empty.
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object b) {
        String response = (String)b;
        home.activity.findViewById(R.id.loading_pay_edukasi).setVisibility(View.GONE);
        // This check runs before cartItems2 is replaced, so a connection failure keeps the
        // previous list.
        if (response.contains("www.mobilewallet.example") || response.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        try {
            // The product list is reset before parsing, so any reply that gets this far clears the
            // old entries even if parsing then fails.
            home.cartItems2 = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            // Any result other than "1" leaves cartItems2 empty and optionLabels unchanged.
            if (json.getString("result").contentEquals("1")) {
                JSONArray data = json.getJSONArray("data");
                String[] merchantNames = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    merchantNames[i] = item.getString("merchant_name");
                    // optionLabels is given the same array on every pass, so after the loop it
                    // holds every name. With an empty data array it is never assigned and keeps
                    // its earlier labels.
                    home.optionLabels = merchantNames;
                    // Names and products are filled at the same index i, so picker label i matches
                    // cartItems2.get(i).
                    home.cartItems2.add(item.getString("merchant_product"));
                }
            }
        } catch (Exception e) {
            // A malformed item stops the loop, leaving only the entries read before it.
            Log.d("debug-error", e.getMessage());
        }
    }
}

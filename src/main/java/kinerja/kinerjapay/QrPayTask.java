/*
 * Pays for the QR cart in one JSON request and shows the result. doInBackground turns
 * home.cartItems into parallel arrays, so index i of product_id, product_amt, product_qty and
 * product_name describes the same item, then adds the user, device, amounts and PIN. Any exception
 * becomes a "0|error" text. onPostExecute hides the loading view and passes the reply to
 * Home.showTransactionResult unless it mentions the service host or SSL.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import desconocida.util.StringUtils;
import desconocida.model.AgentForm;
import java.util.Arrays;

class QrPayTask extends AsyncTask {
    final Home home;

    QrPayTask(Home home, ConstructorMarker marker) {
        super();
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] taskArgs) {
        String response;
        taskArgs = Arrays.copyOf(taskArgs, taskArgs.length, String[].class);
        String[] args = (String[]) taskArgs;
        try {
            JSONObject payload = new JSONObject();
            JSONArray quantities = new JSONArray();
            JSONArray names = new JSONArray();
            JSONArray amounts = new JSONArray();
            String merchantId = "";
            JSONArray productIds = new JSONArray();
            // The AgentForm getters map as follows: quantity from getBirthDate, price from
            // getAgentType, product id from getAgree, merchant from getPhone.
            for (int i = 0; i < home.cartItems.size(); i++) {
                AgentForm agentForm = (AgentForm) home.cartItems.get(i);
                quantities.put(agentForm.getBirthDate());
                names.put(agentForm.getName());
                amounts.put(agentForm.getAgentType());
                productIds.put(agentForm.getAgree());
                // Each pass overwrites merchantId, so the last item's merchant is sent. An empty
                // cart sends an empty string.
                merchantId = agentForm.getPhone();
            }
            payload.put("user-id", home.userId);
            payload.put("phone_id", home.apiClient.getDeviceId(home.activity));
            payload.put("product_id", productIds);
            payload.put("product_amt", amounts);
            payload.put("merchant_id", merchantId);
            payload.put("product_qty", quantities);
            payload.put("product_name", names);
            // With points on, the amount after the point deduction (handleBack) is charged; with
            // points off, the full discountedPrice is charged.
            payload.put("pay_value", home.agreeCheckBox.isChecked() ? home.handleBack : home.discountedPrice);
            // The deduction label is sent with its dots removed, for example "25.000" becomes
            // "25000", or "0" when points are off.
            payload.put("kpoin_use", ((TextView) home.findViewById(R.id.tv_potonganKpoin)).getText().toString().replaceAll("\\.", ""));
            // The PIN is sent as the Home.sha1Hex result, not as the raw transactionPin text.
            payload.put("trans_pin", Home.sha1Hex(home.transactionPin));

            response = home.apiClient.sendJsonRequest(args[0], args[1], payload);
        } catch (Exception e) {
            response = StringUtils.errorText(e, StringUtils.builder("0|error"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object taskData) {
        String response = (String) taskData;
        home.findViewById(R.id.globalLoading).setVisibility(View.GONE);
        try {
            // An "0|error" text contains neither marker, so it too goes to showTransactionResult.
            if (!response.contains("www.service-host.example") && !response.contains("SSL")) {
                Home.showTransactionResult(home, response);
                return;
            }
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } catch (Exception e) {
            Log.d("error",e.getMessage());
        }
    }
}

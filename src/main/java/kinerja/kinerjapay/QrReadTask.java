/*
 * Sends the last scanned QR content to the server in the background and, back on the UI thread,
 * fills the QR payment form from the JSON reply. A result of 1 switches the QR flipper to child 2
 * and sets up the merchant and product fields on the home screen. A result of 0 shows the server's
 * message in a dialog whose OK button uses CameraRetryListener. A reply that is not valid JSON,
 * including the 0|message string produced when the request fails, is caught and only logged.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

class QrReadTask extends AsyncTask {
    final Home home;

    QrReadTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    protected Object doInBackground(Object[] params) {
        params = Arrays.copyOf(params, params.length, String[].class);
        String[] args = (String[]) params;
        String result;
        try {
            // The query is form-style: m=1 plus the scanned text, appended under qrread exactly as
            // stored in lastInput.
            String query = "m=1&qrread=" + this.home.lastInput;
            result = this.home.apiClient.sendRequest(args[0], args[1], query);
        } catch (IOException e) {
            result = "0|" + e.getMessage();
        }
        return result;
    }

    protected void onPostExecute(Object result) {
        String response = (String) result;
        // The loading view is hidden before parsing, so it goes away even when parsing throws.
        this.home.findViewById(R.id.globalLoading).setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(response);
            // Only result 1 and result 0 are handled; any other value leaves the screen unchanged
            // apart from the hidden loading view.
            if (json.getInt("result") == 1) {
                ViewFlipper flipper = (ViewFlipper) this.home.activity.findViewById(R.id.flipperQR);
                flipper.setVisibility(View.VISIBLE);
                flipper.setDisplayedChild(2);
                JSONObject data = json.getJSONObject("data");
                this.home.lHelperText = data.getString("merchant_name");
                ((TextView) this.home.findViewById(R.id.tv_merchantName)).setText(this.home.lHelperText);
                EditText productNameText = (EditText) this.home.findViewById(R.id.tv_productName);
                // There is one array slot per product. With zero products the loop never runs, so
                // the form fields and the home screen's option arrays keep whatever an earlier
                // scan left in them.
                JSONArray products = data.getJSONArray("products");
                String[] names = new String[products.length()];
                String[] prices = new String[products.length()];
                String[] ids = new String[products.length()];

                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (products.length() == 1) {
                        // a single product: fixed product and price, quantity locked
                        Log.d("debug-qr", "sini");
                        this.home.pendingAmount = product.getString("product_id");
                        productNameText.setText(product.getString("product_name"));
                        productNameText.setEnabled(false);
                        productNameText.setClickable(false);
                        productNameText.setFocusable(false);
                        this.home.priceInput = (EditText) this.home.activity.findViewById(R.id.tv_price);
                        this.home.priceInput.setClickable(true);
                        this.home.priceInput.setFocusableInTouchMode(true);
                        // The quantity is reset before the price: a quantity watcher an earlier
                        // product left on the field rewrites the price.
                        ((EditText) this.home.activity.findViewById(R.id.et_quantity)).setText("1");
                        this.home.priceInput.setText(product.getString("unit_price"));
                        // The watcher is attached after the unit price is set, so setting that
                        // price does not trigger this new watcher.
                        this.home.priceInput.addTextChangedListener(new PriceTextWatcher(this.home));
                        this.home.quantityInput = (EditText) this.home.activity.findViewById(R.id.et_quantity);
                        this.home.quantityInput.setClickable(false);
                        this.home.quantityInput.setFocusable(false);
                    } else {
                        Log.d("debug-qr", "ini");
                        // With several products, the user picks the product and the quantity while
                        // the price field is locked, which is the reverse of the single-product
                        // case.
                        productNameText.setEnabled(true);
                        productNameText.setClickable(true);
                        productNameText.setFocusableInTouchMode(true);
                        this.home.quantityInput = (EditText) this.home.activity.findViewById(R.id.et_quantity);
                        this.home.quantityInput.setClickable(true);
                        this.home.quantityInput.setFocusableInTouchMode(true);
                        this.home.priceInput = (EditText) this.home.activity.findViewById(R.id.tv_price);
                        this.home.priceInput.setClickable(false);
                        this.home.priceInput.setFocusable(false);
                        // Each pass fills slot i. The arrays are assigned to the home screen on
                        // every pass, but they are the same array objects, so after the loop the
                        // home screen holds all the entries: three products give three-entry name,
                        // price and id arrays whose indexes match.
                        names[i] = product.getString("product_name");
                        prices[i] = product.getString("unit_price");
                        ids[i] = product.getString("product_id");
                        this.home.productNameOptions = names;
                        this.home.briefcaseArgs = prices;
                        this.home.argsBuffer = ids;
                    }
                }
            } else if (json.getInt("result") == 0) {
                (new AlertDialog.Builder(this.home.activity)).setTitle("Informasi").setMessage(Html.fromHtml(json.getString("message"))).setPositiveButton(R.string.ok, new CameraRetryListener(this)).setCancelable(false).show();
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing key or a non-JSON reply, is only logged; a
            // result 1 reply that fails partway leaves the fields set up to that point.
            Log.d("debug-error", e.getMessage());
        }
    }
}

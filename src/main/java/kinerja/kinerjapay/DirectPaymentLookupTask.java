/*
 * Looks up a scanned QR payment. The caller's three strings go to sendRequest. The reply, split on
 * "|", either shows an error message or fills the second flipper screen with the description,
 * nominal and merchant.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class DirectPaymentLookupTask extends AsyncTask {
    final Home home;

    DirectPaymentLookupTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            response = home.apiClient.sendRequest(params[0], params[1], params[2]);
        } catch (IOException e) {
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The reply is code|field|... For example, "1|Coffee|25000|Shop" gives the description
        // Coffee, the nominal 25000 and the merchant Shop.
        String[] split = ((String) obj).split("\\|");
        // The scanner spinner is hidden before any branch, so it clears whatever the code.
        home.activity.findViewById(R.id.actScanQRLoading).setVisibility(View.GONE);
        if (split[0].contentEquals("0")) {
            // Code "0" shows the server's HTML message in a dialog whose OK does nothing more.
            new AlertDialog.Builder(home.activity).setTitle("").setMessage(Html.fromHtml(split[1])).setNeutralButton(R.string.ok, new NoOpDialogListener()).show();
        } else if (split[0].contentEquals("1")) {
            ViewFlipper viewFlipper = (ViewFlipper) home.activity.findViewById(R.id.flipperQR);
            viewFlipper.setVisibility(View.VISIBLE);
            // Child 1 of flipperQR holds the description, nominal and merchant fields set below.
            // Each is filled with its resource label, a space, then the reply field.
            viewFlipper.setDisplayedChild(1);
            String string = home.activity.getResources().getString(R.string.etScanQrDesc);
            String string2 = home.activity.getResources().getString(R.string.etScanQrNominal);
            String string3 = home.activity.getResources().getString(R.string.etScanQrMerchant);
            ((TextView) home.activity.findViewById(R.id.etScanQrDesc)).setText(StringUtils.builder(string, " ").append(split[1]).toString());
            ((TextView) home.activity.findViewById(R.id.etScanQrNominal)).setText(StringUtils.builder(string2, " ").append(split[2]).toString());
            ((TextView) home.activity.findViewById(R.id.etScanQrMerchant)).setText(StringUtils.builder(string3, " ").append(split[3]).toString());
            // The nominal shown is what prepareSubmitDirectPayment sends as trn.
            home.amountText = split[2];
        }
    }
}

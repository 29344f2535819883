package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

class PayNowTask extends AsyncTask {
    final Home home;

    PayNowTask(Home home, AmountTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            String query = "t=1&m=1&bi=1&paynow=1&user-id=" + home.userId;
            String withVersion = (query + "&trans_pin=" + Home.sha1Hex(home.oTextExtra)) + "&version=" + Integer.toString(home.dialogHelper2.getVersionCode(home.activity));
            response = (withVersion + "&id=" + home.dialogHelper2.getDeviceId(home.activity) + "&") + params[2];
            response = home.dialogHelper2.sendRequest(params[0], params[1], response);
        } catch (IOException e) {
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object b) {
        String response = (String)b;
        if (!(response.contains("www.mobilewallet.example") || response.contains("SSL"))) {
            Home.showTransactionResult2(home, response);
        }else {
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }
}

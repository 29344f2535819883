package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

class UserIdFetchTask extends AsyncTask {
    final Home home;

    UserIdFetchTask(Home home, AmountTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            response = home.dialogHelper2.sendRequest(params[0], params[1], "user-id=" + home.userId);
        } catch (IOException e) {
            response = "0|" + e.getMessage();
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object s) {
        String response = (String)s;
        if (response.contains("www.mobilewallet.example") || response.contains("SSL")) {
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.parseAlertPayOptions(home, response);
    }
}

package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Sends the URL-encoded user id and passes the reply to Home.populateLoginReward.
 */
class UserIdTask extends AsyncTask<String, Void, String> {
    final Home home;

    UserIdTask(Home home2, ConstructorMarker access) {
        this.home = home2;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str;
        try {
            StringBuilder params = new StringBuilder("user-id=");
            // UTF-8 encoding keeps reserved characters in the id from breaking the form body.
            params.append(URLEncoder.encode(this.home.userId, "UTF-8"));
            str = this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], params.toString());
        } catch (IOException e) {
            str = e.getMessage();
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // A NullPointerException from the check or the handler is dropped, with no alert.
        try {
            if (str.contains("www.kinerjapay.com") || str.contains("SSL")) {
                Home home2 = this.home;
                home2.dialogHelper2.showAlertDialog(home2.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
                return;
            }
            Home.populateLoginReward(this.home, str);
        } catch (NullPointerException unused) {
        }
    }
}

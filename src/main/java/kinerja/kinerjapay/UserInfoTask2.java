package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

/**
 * Posts a "user-id=" form with no value and passes the reply to Home.showVariants.
 */
class UserInfoTask2 extends AsyncTask {
    final Home home;

    UserInfoTask2(Home home, AmountTextWatcher watcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        objArr = Arrays.copyOf(objArr, objArr.length, String[].class);
        String[] strArr = (String[]) objArr;
        String str;
        try {
            return this.home.dialogHelper2.sendRequest(strArr[0], strArr[1], "user-id=");
        } catch (IOException e) {
            // An IOException becomes "0|" followed by the exception message.
            str = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return str;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String str2 = (String) obj;
        // A reply that mentions the server host or SSL shows the generic retry dialog instead of
        // the variants.
        if (StringUtils.hideAndContains(this.home, R.id.actBuyBeliPulsaLoading, 8, str2, "www.walletapp.example") || str2.contains("SSL")) {
            Home home = this.home;
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        Home.showVariants(this.home, str2);
    }
}

package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import desconocida.Util.StringUtils;

class UserDataLoadTask extends AsyncTask {

    final Home home;

    UserDataLoadTask(Home home, AccessMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] ipAdress) {
        String result = "";
        try {
            String params = "user-id=" + home.userId;
            result = home.dialogHelper2.postForm(((String[]) ipAdress)[0], ((String[]) ipAdress)[1], params);
        } catch (IOException e) {
            result = StringUtils.ioErrorMessage(e, StringUtils.newBuilder("0|"));
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        if (StringUtils.checkServerError(home, R.id.actBuyBeliPulsaLoading, View.GONE, res, "www.walletapp.example") || res.contains("SSL")) {
            //show error message;
            home.dialogHelper2.showDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.parseItemList(home, res);
        }
    }
}

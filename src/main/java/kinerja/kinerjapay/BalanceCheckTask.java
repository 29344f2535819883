package kinerja.kinerjapay;

import android.os.AsyncTask;

import desconocida.util.StringUtils;

import org.json.JSONObject;
import java.util.Arrays;

class BalanceCheckTask extends AsyncTask {

    final Home home;

    BalanceCheckTask(Home home, ConstructorMarker marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] str) {
        str = Arrays.copyOf(str, str.length, String[].class);
        var rStr = new StringBuilder();
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("version", Integer.toString(home.dialogHelper2.getVersionCode(home.activity)));
            jObj.put("chk_balance", "1");
            rStr = new StringBuilder(home.dialogHelper2.sendJsonRequest(((String[]) str)[0], ((String[]) str)[1], jObj));
        } catch (Exception e) {
            rStr = new StringBuilder(StringUtils.errorText(e, StringUtils.builder("0|")));
        }

        return rStr.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        String res = (String) result;
        home.qrImage.clearAnimation();
        if (res.contains("www.walletapp.example") || res.contains("SSL")) {
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        } else {
            Home.parseUserProfile(home, res);
        }
    }
}

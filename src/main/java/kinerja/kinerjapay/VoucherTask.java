package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;

import desconocida.helper.TextHelper;

class VoucherTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object ... params) {
        String params2[] = (String[]) params;
        String s;
        try {
            s = home.dialogHelper2.sendRequest(params2[0], params2[1], params2[2]);
        } catch (IOException ioexception) {
            s = TextHelper.showIoError(ioexception, TextHelper.newBuilder("0|"));
        }
        return s;
    }

    @Override
    protected void onPostExecute(Object params) {
        String s = (String) params;
        if (!TextHelper.setVisibilityAndContains(home, R.id.loading_voucher_deal, 8, s, "www.payapp.example") && !s.contains("SSL")) {
            Home.showUsageResult(home, s);
        } else {
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;

    VoucherTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}

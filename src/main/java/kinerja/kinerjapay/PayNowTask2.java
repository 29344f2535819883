package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;

import java.io.IOException;
import java.util.Arrays;

class PayNowTask2 extends AsyncTask {

    PayNowTask2(Home home, ConstructorMarker ignored) {
        super();
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object ... params) {
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[]) params;
        String s1;
        try {
            String s2 = "t=1&m=1&bi=1&paynow=1&user-id=" + home.userId + "&trans_pin=" + Home.sha1Hex(home.oTextExtra) + "&version="
                    + Integer.toString(home.dialogHelper2.getVersionCode(home.activity)) + "&id=" + home.dialogHelper2.getDeviceId(home.activity) + "&" + params2[2];
            s1 = home.dialogHelper2.sendRequest(params2[0], params2[1], s2);
        } catch (IOException ioexception) {
            s1 = "0|" + ioexception.getMessage();
        }
        return s1;
    }

    @Override
    protected void onPostExecute(Object params) {
        String s = (String) params;
        home.activity.findViewById(R.id.load_konfirmasi_pay_edukasi).setVisibility(8);
        if (!s.contains("www.payapp.example") && !s.contains("SSL")) {
            String as[] = s.split("\\|");
            AlertDialog.Builder builder;
            DialogInterface.OnClickListener listener;
            if (as[0].contentEquals("0")) {
                builder = (new AlertDialog.Builder(home.activity)).setTitle("Transaksi Gagal").setMessage(Html.fromHtml(as[1]));
                listener = new DismissDialogListener(home);
            } else {
                if (!as[0].contentEquals("1"))
                    return;
                builder = (new AlertDialog.Builder(home.activity)).setTitle("Transaksi Berhasil").setMessage(Html.fromHtml(as[1]));
                listener = new EdukasiResetListener(home);
            }
            builder.setPositiveButton(R.string.ok, listener).setCancelable(false).show();
        } else {
            home.dialogHelper2.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
        }
    }

    final Home home;
}

/*
 * Posts an angpao request whose body is the URL-encoded user id followed by the caller's form
 * data. The reply is then shown through Home.showInfo, unless it signals a failed connection.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

class AngpaoTask extends AsyncTask
{

    final Home home;

    protected Object doInBackground(Object aobj[])
    {
        aobj = Arrays.copyOf(aobj, aobj.length, String[].class);
        String[] params = (String[])aobj;
        String s;
        try
        {
            // params[2] must already be a form fragment such as "a=1&b=2"; it is joined after
            // "user-id=...&".
            String body = "user-id=" + URLEncoder.encode(home.userId, "UTF-8") + "&" + params[2];
            s = home.apiClient.sendRequest(params[0], params[1], body);
        }
        catch (IOException exception)
        {
            // A network error becomes "0|" plus the message. It reaches showInfo like any other
            // reply unless it mentions SSL.
            s = "0|" + exception.getMessage();
        }
        return s;
    }

    protected void onPostExecute(Object obj)
    {
        String s = (String)obj;
        if (s.contains("www.wallet-service.example") || s.contains("SSL"))
        {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        } else
        {
            Home.showInfo(home, s);
            return;
        }
    }

    AngpaoTask(Home home, ConstructorMarker constructormarker)
    {
        this.home = home;
    }
}

/*
 * Background task that asks the server for notifications and stores the reply on Home.
 * doInBackground builds a JSON body with the user id from Home's launch intent and sends it
 * through Home's apiClient. onPostExecute then passes the reply to Home.saveNotifications.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import desconocida.util.StringUtils;
import java.util.Arrays;

class NotificationTask extends AsyncTask
{

    final Home home;

    protected Object doInBackground(Object aobj[])
    {
        // AsyncTask hands over its varargs as Object[], so they are copied into a String[] before
        // the endpoint parts are read.
        aobj = Arrays.copyOf(aobj, aobj.length, String[].class);
        String[] params = (String[])aobj;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("user-id", home.launchIntent.getStringExtra("kinerja.kinerjapay.USERID"));
            // Once notifications are marked seen, only updates since lastPushDate are asked for
            // (new=0); otherwise the request sends new=1 with no date.
            if (home.notificationsSeen.equals("true"))
            {
                jsonobject.put("new", "0");
                jsonobject.put("last_update", home.lastPushDate);
            } else
            {
                jsonobject.put("new", "1");
            }
            return home.apiClient.sendJsonRequest(params[0], params[1], jsonobject);
        }
        catch (Exception exception)
        {
            // Any failure is turned into text built on a "0|" prefix, so onPostExecute still
            // receives a string.
            return StringUtils.errorText(exception, StringUtils.builder("0|"));
        }
    }

    protected void onPostExecute(Object obj)
    {
        String s = (String)obj;
        Log.d("debug-async", (new StringBuilder()).append("debug-data-notif :").append(s).toString());
        // Replies that mention the service host or SSL are dropped instead of saved.
        if (s.contains("www.wallet-service.example") || s.contains("SSL"))
        {
            return;
        } else
        {
            Home.saveNotifications(home, s);
            return;
        }
    }

    NotificationTask(Home home, ConstructorMarker constructormarker)
    {
        this.home = home;
    }
}

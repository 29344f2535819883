/*
 * Runs a three-step change of the login email or phone number, with the current step held in
 * home.accountInfoStep. doInBackground builds a JSON request whose fields grow with the step: the
 * password first, then the new login id and its type, then the verification code. On result "1",
 * onPostExecute moves the ViewFlipper on. Step 1 shows the input page, step 2 shows the code page
 * with a resend countdown, and step 3 refreshes the balance and shows a success dialog.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import desconocida.util.StringUtils;

class LoginIdUpdateTask extends AsyncTask
{

    final Home home;

    protected Object doInBackground(Object aobj[])
    {
        // Copying into a String[] lets the cast below succeed, and a non-String element throws
        // ArrayStoreException.
        aobj = Arrays.copyOf(aobj, aobj.length, String[].class);
        String[] params = (String[])aobj;
        String s;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("step", home.accountInfoStep);
            jsonobject.put("user-id", home.userId);
            // Every step sends the step, the user id and the device id from apiClient. An
            // accountInfoStep other than "1", "2" or "3" sends only these three.
            jsonobject.put("phone_id", home.apiClient.getDeviceId(home.activity));
            if (home.accountInfoStep.equals("1"))
            {
                jsonobject.put("password", home.passwordInput);
            } else
            if (home.accountInfoStep.equals("2"))
            {
                jsonobject.put("password", home.passwordInput);
                jsonobject.put("loginid_type", home.changeCode);
                jsonobject.put("loginid_new", home.emailOrPhoneInput);
            } else
            if (home.accountInfoStep.equals("3"))
            {
                jsonobject.put("password", home.passwordInput);
                jsonobject.put("loginid_type", home.changeCode);
                jsonobject.put("loginid_new", home.emailOrPhoneInput);
                // Step 3 repeats the step-2 fields, so the password and new login id travel again
                // with the code.
                jsonobject.put("code", home.verificationCode);
            }
            s = home.apiClient.sendJsonRequest(params[0], params[1], jsonobject);
        }
        catch (Exception exception)
        {
            // Any exception, JSON or IO, gives text starting "0|error". That text is not JSON, so
            // the parse in onPostExecute fails and is only logged.
            s = StringUtils.errorText(exception, StringUtils.builder("0|error"));
        }
        return s;
    }

    protected void onPostExecute(Object obj)
    {
        String s = (String)obj;
        int i = 0;
        // The loading view is hidden before any check, so it goes away on success and failure
        // alike.
        home.findViewById(R.id.globalLoading).setVisibility(View.GONE);
        try
        {
            if (s.contains("www.wallet-service.example") || s.contains("SSL"))
            {
                home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            } else
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    String s1 = "";
                    if (jsonobject.getString("result").contentEquals("1"))
                    {
                        if (home.accountInfoStep.equals("1"))
                        {
                            EditText edittext = (EditText)home.findViewById(R.id.et_get_email_or_nohp);
                            // changeType picks the icon and hint. Any other value leaves the field
                            // as it was but still flips to page 2.
                            if (home.changeType.equals("changeEmail"))
                            {
                                edittext.setCompoundDrawablesWithIntrinsicBounds(home.activity.getResources().getDrawable(R.drawable.icon_email), null, null, null);
                                edittext.setHint("Masukkan Email Baru");
                            } else
                            if (home.changeType.equals("changeNoHp"))
                            {
                                edittext.setCompoundDrawablesWithIntrinsicBounds(home.activity.getResources().getDrawable(R.drawable.no_hp), null, null, null);
                                edittext.setHint("Masukkan No Hp Baru");
                            }
                            ((ViewFlipper)home.findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(2);
                        } else
                        if (home.accountInfoStep.equals("2"))
                        {
                            Date time = Calendar.getInstance().getTime();
                            if (jsonobject.has("expiry"))
                            {
                                s1 = jsonobject.getString("expiry");
                            }
                            // expiry is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
                            // time zone. For example, an expiry 120 seconds after now gives l =
                            // 120000 ms.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = null;
                            try
                            {
                                date = format.parse(s1);
                            }
                            catch (Exception parseException)
                            {
                                System.out.println("tanggal : error" + parseException.getMessage());
                                parseException.printStackTrace();
                            }
                            // l is the time left in milliseconds and drives ResendCountdownTimer,
                            // which is given a 1000 ms interval.
                            long l = date.getTime() - time.getTime();
                            ((ViewFlipper)home.findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(3);
                            TextView textview = (TextView)home.findViewById(R.id.tv_kirim_ulang);
                            textview.setTextColor(home.getResources().getColor(R.color.gray));
                            // The resend link is grayed and disabled before the countdown starts.
                            textview.setEnabled(false);
                            (new ResendCountdownTimer(this, l, 1000L)).start();
                        } else
                        if (home.accountInfoStep.equals("3"))
                        {
                            home.refreshBalance(home.findViewById(R.id.img_refresh));
                            JSONArray jsonarray = jsonobject.getJSONArray("message");
                            int j = 0;
                            // The loop leaves s1 at the last element of message, so only that line
                            // reaches the dialog; an empty array leaves s1 as "".
                            for (; j < jsonarray.length(); j++)
                            {
                                s1 = jsonarray.getString(j);
                            }

                            (new AlertDialog.Builder(home.activity)).setTitle("Berhasil").setMessage(Html.fromHtml(s1)).setPositiveButton(android.R.string.ok, new ClearResetFormListener(this)).setCancelable(false).show();
                        }
                    } else
                    {
                        // On a failed result, only the last message line is shown, under
                        // "Informasi"; an empty array shows "".
                        JSONArray jsonarray = jsonobject.getJSONArray("message");
                        while (i < jsonarray.length()) 
                        {
                            s1 = jsonarray.getString(i);
                            i++;
                        }
                        home.apiClient.showAlertDialog(home.activity, "Informasi", s1);
                    }
                }
                catch (Exception exception)
                {
                    // Parse errors and missing keys end here and are only logged, with no dialog.
                    Log.d("debug-error", exception.getMessage());
                    return;
                }
                return;
            }
        }
        catch (Exception exception1)
        {
            // Errors outside the inner try are only logged as well.
            Log.d("error", exception1.getMessage());
            return;
        }
    }

    LoginIdUpdateTask(Home home, ConstructorMarker constructormarker)
    {
        this.home = home;
    }
}

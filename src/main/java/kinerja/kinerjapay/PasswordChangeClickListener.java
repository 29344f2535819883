/*
 * Click handler for the change-password form. It checks the old, new and confirmation fields and
 * copies the filled values onto Home. It then either shows an alert or starts a
 * ChangePasswordTask.
 */
package kinerja.kinerjapay;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import desconocida.util.StringUtils;
import desconocida.storage.ApiClient;

class PasswordChangeClickListener
        implements android.view.View.OnClickListener
{

    final Home home;

    PasswordChangeClickListener(Home home1)
    {
        home = home1;
    }

    public void onClick(View view)
    {
        EditText edittext = (EditText)home.findViewById(R.id.etUbhPassLama);
        EditText edittext1 = (EditText)home.findViewById(R.id.etUbhPassBaru);
        EditText edittext2 = (EditText)home.findViewById(R.id.etUbhPassConfirm);
        // The checks run confirmation, then new, then old, and each one overwrites s. When several
        // fields are empty, the alert names the topmost: old before new before confirmation.
        boolean flag1 = StringUtils.textEquals(edittext2, "");
        String s = "";
        boolean flag = false;
        if (flag1)
        {
            flag = true;
            s = "Kolom Konfirmasi Password Baru Masih Kosong";
        } else
        {
            // Filled values are stored on Home even when another check fails. The confirmation
            // goes to tokenValue, the new password to sessionToken and the old one to userName.
            home.tokenValue = edittext2.getText().toString();
        }
        if (StringUtils.textEquals(edittext1, ""))
        {
            flag = true;
            s = "Kolom Password Baru Masih Kosong";
        } else
        {
            home.sessionToken = edittext1.getText().toString();
        }
        if (StringUtils.textEquals(edittext, ""))
        {
            flag = true;
            s = "Kolom Password Lama Masih Kosong";
        } else
        {
            home.userName = edittext.getText().toString();
        }
        // The match check runs only when all three fields are filled, so an empty field is never
        // also reported as a mismatch.
        if (!StringUtils.textEquals(edittext1, "") && !StringUtils.textEquals(edittext, "") && !StringUtils.textEquals(edittext2, ""))
        {
            flag1 = edittext1.getText().toString().equals(edittext2.getText().toString());
            if (!flag1)
            {
                flag = true;
                s = "Konfirmasi Password Baru Tidak Sesuai";
            }
        }
        ApiClient client = home.apiClient;
        Activity activity = home.activity;
        if (flag)
        {
            client.showAlertDialog(activity, "Informasi", s);
            return;
        }
        // With no network, or while an earlier ChangePasswordTask is still pending or running, the
        // click does nothing and shows no alert.
        if (client.isNetworkAvailable(activity))
        {
            AsyncTask task = home.changePasswordTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                home.changePasswordTask = (ChangePasswordTask) new ChangePasswordTask(home, null).execute(new String[] {
                    "web", "components/profile/password-reset-validate.php", ""
                });
                return;
            }
        }
    }
}

/*
 * Dialog button handler that resets the account-update form reached through the task's home. It
 * empties the password, email-or-phone and verification-code fields, then returns the flipper to
 * its first page.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ViewFlipper;

class ClearResetFormListener
        implements android.content.DialogInterface.OnClickListener
{
    final LoginIdUpdateTask task;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((EditText)task.home.findViewById(R.id.et_get_password)).setText("");
        ((EditText)task.home.findViewById(R.id.et_get_email_or_nohp)).setText("");
        ((EditText)task.home.findViewById(R.id.et_get_code_verify)).setText("");
        ((ViewFlipper)task.home.findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(0);
    }

    ClearResetFormListener(LoginIdUpdateTask task)
    {
        this.task = task;
    }
}

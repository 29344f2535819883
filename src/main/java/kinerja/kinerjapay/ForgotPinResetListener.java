/*
 * OK handler for the success dialog shown by ChangePinTask. It empties the forgot-PIN email,
 * password, new-PIN and confirmation fields and hides layoutSecurityCode.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.widget.EditText;

class ForgotPinResetListener
    implements android.content.DialogInterface.OnClickListener
{

    ForgotPinResetListener(ChangePinTask changepintask)
    {
        super();
        // The task is held only to reach its home field.
        task = changepintask;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((EditText)task.home.findViewById(R.id.et_lupaPin_email)).setText("");
        ((EditText)task.home.findViewById(R.id.et_lupaPin_pass)).setText("");
        ((EditText)task.home.findViewById(R.id.et_lupaPin_pinBaru)).setText("");
        ((EditText)task.home.findViewById(R.id.et_lupaPin_confirmPin)).setText("");
        // Hidden with GONE, so the layout takes up no space once it is closed.
        task.home.findViewById(R.id.layoutSecurityCode).setVisibility(View.GONE);
    }

    final ChangePinTask task;
}

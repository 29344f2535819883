/*
 * Dialog button handler for the PIN reset flow. It clears the email, password, new PIN and
 * confirmation fields, flips view_flipper_dDompet back to its first child and sets the title bar
 * from R.string.title_back_myacc.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ViewFlipper;

class ResetPinDialogListener implements DialogInterface.OnClickListener {

    final ForgotPinResetTask task;

    ResetPinDialogListener(ForgotPinResetTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((EditText) task.home.findViewById(R.id.et_lupaPin_emailNew)).setText("");
        ((EditText) task.home.findViewById(R.id.et_lupaPin_passNew)).setText("");
        ((EditText) task.home.findViewById(R.id.et_lupaPin_pinBaruNew)).setText("");
        ((EditText) task.home.findViewById(R.id.et_lupaPin_confirmPinNew)).setText("");
        ((ViewFlipper) task.home.findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(0);
        task.home.setTitleBar(1, task.home.getString(R.string.title_back_myacc));
    }
}

/*
 * Handles the button of the password-change success dialog. It reaches Home through the task's
 * home field, flips the view_flipper_dDompet flipper back to its first child, and calls
 * setTitleBar with 1 and the title_back_myacc string.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class SuccessDialogListener implements DialogInterface.OnClickListener {
    final ChangePasswordTask task;

    SuccessDialogListener(ChangePasswordTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ViewFlipper) task.home.findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(0);
        task.home.setTitleBar(1, task.home.getString(R.string.title_back_myacc));
    }
}

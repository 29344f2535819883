/*
 * Dialog button handler that runs Login's cancel handling first and then finishes the activity
 * that hosts the Login screen.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class CancelAndFinishListener implements DialogInterface.OnClickListener {

    final Login login;

    CancelAndFinishListener(Login l) {
        login = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Login.handleCancel(login);
        login.activity.finish();
    }
}

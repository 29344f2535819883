/*
 * Dialog button handler that only finishes the activity hosting the Login screen.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final Login login;

    FinishClickListener(Login l) {
        login = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.activity.finish();
    }
}

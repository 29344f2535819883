/*
 * Dialog cancel handler, for back press or an outside tap, that runs Login's shared cancel
 * handling.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

    final Login login;

    LoginCancelListener(Login l) {
        login = l;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Login.handleCancel(login);
    }
}

/*
 * Click handler that forwards any click on its view to the Login screen's login button through
 * performClick.
 */
package kinerja.kinerjapay;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {

    final Login login;

    ClickDelegateListener(Login l) {
        login = l;
    }

    @Override
    public void onClick(View v) {
        login.loginButton.performClick();
    }
}

/*
 * Moves focus along the login PIN boxes on each text change, judging only by the third box. One
 * non-blank character sends focus to the fourth box, and an empty box sends it back to the second.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

class LoginFocusWatcher implements TextWatcher {
    final Login login;

    LoginFocusWatcher(Login login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone space trims to length 0 but has raw length 1, so neither branch runs and focus
        // stays.
        if (login.pinField3.getText().toString().trim().length() == 1) {
            login.pinField4.requestFocus();
        } else if (login.pinField3.getText().toString().length() == 0) {
            login.pinField2.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Moves focus along the login PIN boxes on each text change, judging only by the second box. One
 * non-blank character sends focus to the third box, and an empty box sends it back to the first.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPinWatcher implements TextWatcher {
    final Login login;

    LoginPinWatcher(Login login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A whitespace-only character passes neither the trimmed forward test nor the untrimmed
        // empty test, so focus does not move.
        if (login.pinField2.getText().toString().trim().length() == 1) {
            login.pinField3.requestFocus();
        } else if (login.pinField2.getText().toString().length() == 0) {
            login.pinField1.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Makes the new-member email field act as if it had a hint by swapping a placeholder text in and
 * out as focus changes. The placeholder is real text in the field, so it is removed only while it
 * is still there.
 */
package kinerja.kinerjapay;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import desconocida.util.StringUtils;

class EmailFocusListener implements View.OnFocusChangeListener {

    EmailFocusListener(Home home) {
    }

    // shows a placeholder text while the field is empty and unfocused
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText emailInput = (EditText) view;
        if (hasFocus) {
            // Text the user typed is left alone; only the exact placeholder is cleared and turned
            // black.
            if (StringUtils.textEquals(emailInput, "Email Calon Member")) {
                emailInput.setTextColor(Color.BLACK);
                emailInput.setText("");
            }
        } else if (!hasFocus && StringUtils.textEquals(emailInput, "")) {
            emailInput.setTextColor(-5658199);
            emailInput.setText("Email Calon Member");
        }
    }
}

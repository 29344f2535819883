/*
 * Imitates a hint on a nickname field. Gaining focus clears the placeholder word and switches to
 * opaque black text, and leaving an empty field puts the word back in the placeholder colour.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.EditText;

import desconocida.util.StringUtils;

class NicknameHintFocusListener implements View.OnFocusChangeListener {
    NicknameHintFocusListener(Home home) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        if (hasFocus) {
            // Text the user literally typed as Nickname is cleared too, since it cannot be told
            // apart from the placeholder.
            if (StringUtils.textEquals(editText, "Nickname")) {
                editText.setTextColor(-16777216);
                editText.setText("");
            }
        } else if (!hasFocus && StringUtils.textEquals(editText, "")) {
            editText.setTextColor(-5658199);
            editText.setText("Nickname");
        }
    }
}

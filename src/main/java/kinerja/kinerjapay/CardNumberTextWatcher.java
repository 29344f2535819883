/*
 * Reformats amountInput2 after each edit. Dashes are stripped, the text is passed through
 * Home.formatCardNumber, and the cursor is moved to the end.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberTextWatcher implements TextWatcher {
    final Home home;

    CardNumberTextWatcher(Home home) {
        this.home = home;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher detaches itself while it calls setText; otherwise that call would fire
        // afterTextChanged again and recurse. It is re-added even when formatting throws.
        home.amountInput2.removeTextChangedListener(this);
        try {
            String text = editable.toString();
            if (text.contains("-")) {
                text = text.replaceAll("-", "");
            }
            home.amountInput2.setText(home.formatCardNumber(text));
            home.amountInput2.setSelection(home.amountInput2.getText().length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        home.amountInput2.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

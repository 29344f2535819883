/*
 * Reformats the Home amount field as rupiah each time its text changes, keeping the cursor at the
 * end.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

class CurrencyTextWatcher implements TextWatcher {

    final Home home;

    CurrencyTextWatcher(Home h) {
        home = h;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText inside afterTextChanged would call this watcher again and recurse, so it is
        // detached while the field is rewritten.
        home.amountField.removeTextChangedListener(this);

        try {
            String formatted = home.formatRupiah(s.toString());
            home.amountField.setText(formatted);
            home.amountField.setSelection(home.amountField.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        home.amountField.addTextChangedListener(this);
    }
}

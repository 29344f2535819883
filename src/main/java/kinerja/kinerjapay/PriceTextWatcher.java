/*
 * Keeps priceInput formatted: after each edit it passes the whole text to Home.formatRupiah and
 * writes the result back, with the cursor moved to the end.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reformats priceInput as rupiah after each edit, with the cursor kept at the end.
 */
class PriceTextWatcher implements TextWatcher {

    final Home home;

    PriceTextWatcher(Home h) {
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
        // The watcher is detached first because setText below would otherwise call
        // afterTextChanged again and loop.
        home.priceInput.removeTextChangedListener(this);

        try {
            String formatted = home.formatRupiah(s.toString());
            home.priceInput.setText(formatted);
            home.priceInput.setSelection(home.priceInput.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // This sits outside the try. A NumberFormatException leaves the typed text as it is, and
        // the watcher is still re-attached.
        home.priceInput.addTextChangedListener(this);
    }
}

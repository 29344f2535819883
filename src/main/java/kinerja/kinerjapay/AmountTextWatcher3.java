package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reformats pInput as rupiah after each edit, with the cursor kept at the end.
 */
class AmountTextWatcher3 implements TextWatcher {

    final Home home;

    AmountTextWatcher3(Home h) {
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
        // Detached during setText to avoid recursion. It is reattached even if formatting throws.
        home.pInput.removeTextChangedListener(this);

        try {
            String formatted = home.formatRupiah(s.toString());
            home.pInput.setText(formatted);
            home.pInput.setSelection(home.pInput.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        home.pInput.addTextChangedListener(this);
    }
}

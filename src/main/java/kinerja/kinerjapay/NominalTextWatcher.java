/*
 * Reformats a given amount EditText as rupiah on each change and keeps the value under one hundred
 * million.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class NominalTextWatcher implements TextWatcher {

    final Home home;
    final EditText amountInput;

    NominalTextWatcher(Home h, EditText s) {
        this.home = h;
        this.amountInput = s;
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
        // The watcher is detached while it rewrites the field so that its own setText calls do not
        // re-enter it.
        amountInput.removeTextChangedListener(this);

        try {
            String formatted = home.formatRupiah(s.toString());
            amountInput.setText(formatted);
            amountInput.setSelection(amountInput.getText().length());

            // Dots are stripped from the formatted text, so "1.500.000" becomes 1500000 for the
            // limit check.
            String curr = amountInput.getText().toString().replaceAll("\\.", "");
            // The empty check avoids parsing ""; any value above 99,999,999 clears the field and
            // shows a toast.
            if (!curr.equals("") && Integer.parseInt(curr) > 99999999) {
                amountInput.setText("");
                Toast.makeText(home.activity, "Maksimal Nominal Seratus Juta", Toast.LENGTH_LONG).show();
            }

        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // The watcher is re-attached even after an error, so later edits are still formatted.
        amountInput.addTextChangedListener(this);
    }
}

/*
 * Watches the transfer amount field. It sets or clears the minimum-transfer error on the layout,
 * then replaces the typed text with home.formatRupiah's version and keeps the cursor at the end.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

class MinTransferTextWatcher implements TextWatcher {
    final Home home;
    final TextInputLayout layout;
    final EditText target;

    @Override
    public void afterTextChanged(Editable s) {
        TextInputLayout textInputLayout;
        // Compares text length, not amount, against layout.getCounterMaxLength(); shorter input sets the
        // minimum-transfer message, longer passes null.
        if (s.length() < this.layout.getCounterMaxLength()) {
            textInputLayout = this.layout;
            textInputLayout.setError("Minimal Transfer Rp.10.000");
        } else {
            textInputLayout = this.layout;
            textInputLayout.setError(null);
        }
        // The watcher is removed first because setText would otherwise call afterTextChanged
        // again, formatting in a loop.
        this.target.removeTextChangedListener(this);
        try {
            // If formatRupiah throws NumberFormatException, the text stays as typed and only the
            // stack trace is printed.
            this.target.setText(this.home.formatRupiah(s.toString()));
            this.target.setSelection(this.target.getText().length());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // The listener is added back on both paths, so the next edit is still watched.
        this.target.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    MinTransferTextWatcher(Home home, TextInputLayout layout, EditText editText) {
        this.home = home;
        this.layout = layout;
        this.target = editText;
    }
}

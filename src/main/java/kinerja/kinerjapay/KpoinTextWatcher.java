/*
 * Keeps the K-poin amount field, the deduction label and the grand total in step while the user
 * types. onTextChanged recomputes handleBack and the labels from the raw digits and caps amounts
 * that are too large. afterTextChanged rewrites the field as a formatted amount while this watcher
 * is detached.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import desconocida.util.StringUtils;

class KpoinTextWatcher implements TextWatcher {
    final Home home;

    KpoinTextWatcher(Home home) {
        this.home = home;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field resets the deduction to 0 and the total to the full discountedPrice.
        if (s.length() >= 1) {
            // Example: discountedPrice 100000 and text "30.000" give handleBack 70000, shown as
            // the grand total.
            home.handleBack = home.discountedPrice - Integer.parseInt(s.toString().replaceAll("\\.", ""));
            ((TextView) home.findViewById(R.id.tv_potonganKpoin)).setText(home.formatCurrency(s.toString().replaceAll("\\.", "")));
            ((TextView) home.findViewById(R.id.tv_grand_total)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.handleBack))).toString());
            // An amount above grandTotal or the point balance is replaced by the smaller of the two.
            if (Integer.parseInt(s.toString().replaceAll("\\.", "")) > home.grandTotal || Integer.parseInt(s.toString().replaceAll("\\.", "")) > Integer.parseInt(home.kpointBalance)) {
                Toast.makeText(home.activity, "Melampaui Batas Maksimum Diskon atau Ketersedian KPOIN", Toast.LENGTH_LONG).show();
                // setText here runs the watcher callbacks again with the capped value. Example:
                // grandTotal 40000, balance "30000" and input 50000 become 30000.
                home.amountInput.setText(home.formatCurrency(String.valueOf(Math.min(home.grandTotal, Integer.parseInt(home.kpointBalance)))));
                return;
            }
            return;
        }
        ((TextView) home.findViewById(R.id.tv_potonganKpoin)).setText("0");
        ((TextView) home.findViewById(R.id.tv_grand_total)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher detaches before calling setText; if it stayed attached, each rewrite would
        // call afterTextChanged again without end.
        home.amountInput.removeTextChangedListener(this);
        try {
            if (Integer.parseInt(s.toString().replaceAll("\\.", "")) > home.grandTotal || Integer.parseInt(s.toString().replaceAll("\\.", "")) > Integer.parseInt(home.kpointBalance)) {
                home.amountInput.setText(home.formatCurrency(String.valueOf(Math.min(home.grandTotal, Integer.parseInt(home.kpointBalance)))));
            } else {
                // Amounts within both limits are only reformatted through formatRupiah.
                home.amountInput.setText(home.formatRupiah(s.toString()));
            }
            // Moves the caret after the last character of the rewritten text.
            home.amountInput.setSelection(home.amountInput.getText().length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        home.amountInput.addTextChangedListener(this);
    }
}

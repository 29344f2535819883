package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the price field at the typed quantity times the unit price held in cartQuantity. An empty
 * quantity counts as 0.
 */
class QuantityTextWatcher implements TextWatcher {
    final Home home;

    QuantityTextWatcher(Home home) {
        this.home = home;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int total = this.home.apiClient.parseNumber(s.toString()) * this.home.cartQuantity;
        this.home.priceInput.setText(this.home.formatCurrency(String.valueOf(total)));
    }
}

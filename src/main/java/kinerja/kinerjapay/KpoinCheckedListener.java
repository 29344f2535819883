/*
 * Turns paying with K-poin points on or off when the check box changes. Switching on enables the
 * amount field, attaches amountWatcher and shows the grand total minus the typed points in
 * handleBack. An empty amount instead shows a toast and unchecks the box. Switching off disables
 * the field, detaches the watcher and restores the discounted price, with the point deduction
 * shown as 0.
 */
package kinerja.kinerjapay;

import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import desconocida.util.StringUtils;

class KpoinCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Home home;

    KpoinCheckedListener(Home home) {
        this.home = home;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        home.apiClient.hideKeyboard(home.activity);
        // The branch depends on agreeCheckBox's current state, not on the isChecked argument.
        if (home.agreeCheckBox.isChecked()) {
            ((TextView) home.findViewById(R.id.tv_potonganKpoin)).setText(home.amountInput.getText().toString());
            home.amountInput.setFocusable(true);
            home.amountInput.setEnabled(true);
            // Unchecking here changes the box state again, so the checked branch never keeps an
            // empty amount.
            if (StringUtils.textEquals(home.amountInput, "")) {
                Toast.makeText(home, "Masukkan jumlah poin Anda", Toast.LENGTH_SHORT).show();
                home.agreeCheckBox.setChecked(false);
            } else {
                // This registration pairs with the removal in the unchecked branch.
                home.amountInput.addTextChangedListener(home.amountWatcher);
                // Dots are thousands separators and are stripped before parsing. Example:
                // discountedPrice 75000 and input "25.000" give 75000 - 25000 = 50000.
                home.handleBack = home.discountedPrice - Integer.parseInt(home.amountInput.getText().toString().replaceAll("\\.", ""));
                ((TextView) home.findViewById(R.id.tv_grand_total)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.handleBack))).toString());
            }
        } else {
            home.amountInput.setFocusable(false);
            home.amountInput.setEnabled(false);
            home.amountInput.removeTextChangedListener(home.amountWatcher);
            ((TextView) home.findViewById(R.id.tv_grand_total)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());
            ((TextView) home.findViewById(R.id.tv_potonganKpoin)).setText("0");
        }
    }
}

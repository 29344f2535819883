/*
 * Applies an amount chosen from a dialog list: home.nominal gets the option with its dots removed,
 * while the selection and confirmation labels both show it as listed.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.TextView;

class TypePickListener implements DialogInterface.OnClickListener {
    final Home home;

    TypePickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // For example "50.000" is stored as "50000", while both labels keep "50.000".
        home.nominal = home.amountOptions[i].replace(".", "");
        ((TextView) home.findViewById(R.id.actPayEcashType)).setText(home.amountOptions[i]);
        ((TextView) home.findViewById(R.id.actPayEcashTypeConfirm)).setText(home.amountOptions[i]);
    }
}

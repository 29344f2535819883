/*
 * Applies the variation picked in a list dialog. which indexes three parallel sources: menuItems
 * for the field text, redeemList for variationId and paymentItems for variationPrice. The nominal
 * field then shows cCount plus that price.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class VariasiSelectListener implements DialogInterface.OnClickListener {
    final Home home;

    VariasiSelectListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((EditText) home.findViewById(R.id.et_variasi)).setText(home.menuItems[which]);
        home.variationId = (String) home.redeemList.get(which);
        home.variationPrice = (String) home.paymentItems.get(which);
        // Example: cCount 150000 and variationPrice "25000" give 175000, which is formatted into
        // the nominal field. A non-numeric price throws NumberFormatException after the ids have
        // already been stored.
        int nominal = home.cCount + Integer.parseInt(home.variationPrice);
        ((EditText) home.activity.findViewById(R.id.et_nominal_edukasi)).setText(
                home.formatCurrency(String.valueOf(nominal))
        );
    }
}

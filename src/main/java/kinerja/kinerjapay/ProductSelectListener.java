/*
 * Handles a choice in a product dialog. Index item selects matching entries from Home's parallel
 * arrays argsBuffer, productNameOptions and briefcaseArgs, so all three must be at least item+1
 * long. A "CUSTOM" entry locks quantity at 1 and lets the price be typed, starting from 0. Any
 * other entry locks the price, takes cartQuantity from briefcaseArgs and shows that value
 * formatted.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class ProductSelectListener implements DialogInterface.OnClickListener {
    final Home home;

    ProductSelectListener(Home from) {
        this.home = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        this.home.quantityInput = (EditText) this.home.activity.findViewById(R.id.et_quantity);
        this.home.priceInput = (EditText) this.home.activity.findViewById(R.id.tv_price);
        this.home.priceInput.addTextChangedListener(new PriceTextWatcher(this.home));
        EditText productName = (EditText) this.home.findViewById(R.id.tv_productName);
        // This is an exact, case-sensitive match, and argsBuffer[item] must be non-null.
        if (this.home.argsBuffer[item].equals("CUSTOM")) {
            productName.setText(String.valueOf(this.home.productNameOptions[item]));
            this.home.quantityInput.setClickable(false);
            this.home.quantityInput.setFocusable(false);
            this.home.quantityInput.setText("1");
            this.home.priceInput.setFocusableInTouchMode(true);
            this.home.priceInput.setText("0");
            // In this branch pendingAmount holds the literal "CUSTOM".
            this.home.pendingAmount = this.home.argsBuffer[item];
            return;
        }
        this.home.quantityInput.setFocusableInTouchMode(true);
        this.home.priceInput.setClickable(false);
        this.home.priceInput.setFocusable(false);
        this.home.pendingAmount = this.home.argsBuffer[item];
        productName.setText(String.valueOf(this.home.productNameOptions[item]));
        String briefAmount = this.home.briefcaseArgs[item];
        // briefcaseArgs[item] must be a plain integer string, or parseInt throws
        // NumberFormatException. For example, "15000" gives cartQuantity 15000.
        this.home.cartQuantity = Integer.parseInt(briefAmount);
        this.home.quantityInput.setText("1");
        String formattedAmount = this.home.formatCurrency(briefAmount);
        this.home.priceInput.setText(formattedAmount);
        // This watcher is added after the quantity is set to "1", so that setText does not reach
        // the new watcher.
        this.home.quantityInput.addTextChangedListener(new QuantityTextWatcher(this.home));
    }
}

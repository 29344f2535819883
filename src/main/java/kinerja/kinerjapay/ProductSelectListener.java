package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Fills the product form for the picked item.
 */
class ProductSelectListener implements DialogInterface.OnClickListener {
    final Home home;

    ProductSelectListener(Home from) {
        this.home = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        this.home.qInput = (EditText) this.home.activity.findViewById(R.id.et_quantity);
        this.home.pInput = (EditText) this.home.activity.findViewById(R.id.tv_price);
        this.home.pInput.addTextChangedListener(new AmountTextWatcher3(this.home));
        EditText productName = (EditText) this.home.findViewById(R.id.tv_productName);
        // A "CUSTOM" item fixes quantity at 1 and leaves the price editable from 0.
        if (this.home.argsBuffer[item].equals("CUSTOM")) {
            productName.setText(String.valueOf(this.home.mNames[item]));
            this.home.qInput.setClickable(false);
            this.home.qInput.setFocusable(false);
            this.home.qInput.setText("1");
            this.home.pInput.setFocusableInTouchMode(true);
            this.home.pInput.setText("0");
            this.home.pendingAmount = this.home.argsBuffer[item];
            return;
        }
        // A regular item makes quantity editable and fixes the price from briefcaseArgs.
        this.home.qInput.setFocusableInTouchMode(true);
        this.home.pInput.setClickable(false);
        this.home.pInput.setFocusable(false);
        this.home.pendingAmount = this.home.argsBuffer[item];
        productName.setText(String.valueOf(this.home.mNames[item]));
        String briefAmount = this.home.briefcaseArgs[item];
        // Throws NumberFormatException if the briefcase amount is not an integer.
        this.home.cartQuantity = Integer.parseInt(briefAmount);
        this.home.qInput.setText("1");
        String formattedAmount = this.home.formatCurrency(briefAmount);
        this.home.pInput.setText(formattedAmount);
        this.home.qInput.addTextChangedListener(new QuantityTextWatcher(this.home));
    }
}

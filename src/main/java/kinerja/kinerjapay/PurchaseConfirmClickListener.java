/*
 * On click, it shows a purchase confirmation dialog built from home.lastVoucherCode, the quantity
 * in home.balanceText and home.itemBuyPrice. Confirming passes this listener to
 * RecoverResetClickListener, and declining does nothing.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import java.text.NumberFormat;

import desconocida.util.StringUtils;

class PurchaseConfirmClickListener implements View.OnClickListener {
    final Home home;

    @Override
    public void onClick(View v) {
        // A quantity of exactly "0" shows no dialog; a non-numeric value throws
        // NumberFormatException at Integer.valueOf.
        if (!this.home.balanceText.contentEquals("0")) {
            // The total is quantity times unit price: "3" and 5000 give 15000, grouped by the
            // default locale's NumberFormat. The bold tags are rendered through Html.fromHtml.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.home.activity).setTitle("Pembelian Item").setMessage(Html.fromHtml(StringUtils.builder("Anda akan membeli <b>")
                    .append(this.home.lastVoucherCode).append("</b> sebanyak <b>")
                    .append(NumberFormat.getInstance().format(Integer.valueOf(this.home.balanceText)))
                    .append(" unit</b> dengan total harga <b>")
                    .append(NumberFormat.getInstance().format(Integer.valueOf(this.home.balanceText).intValue() * this.home.itemBuyPrice))
                    .append(" KCoin</b>").toString())).setPositiveButton(R.string.ya, new RecoverResetClickListener(this)).setNegativeButton(R.string.tidak, new NoOpDialogListener());
            dialog.show();
        }
    }

    PurchaseConfirmClickListener(Home home) {
        this.home = home;
    }
}

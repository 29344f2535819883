/*
 * Click handler that asks the user to confirm paying for the product, quantity and price captured
 * when the listener was created. Yes passes control to ScanQrListener, which starts PIN
 * validation; No does nothing.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

class PaymentConfirmListener implements View.OnClickListener {
    final Home home;
    final String productName;
    final String quantity;
    final String price;

    PaymentConfirmListener(Home home, String productName, String quantity, String price) {
        this.home = home;
        this.productName = productName;
        this.quantity = quantity;
        this.price = price;
    }

    public void onClick(View view) {
        // Values go into the HTML as given: with name Kopi, quantity 2 and price 15000, the dialog
        // shows Kopi, 2 and IDR.15000 in bold.
        String message = new StringBuilder("Anda akan melakukan pembayaran untuk produk <b>").append(this.productName).append("</b> sejumlah <b>").append(this.quantity).append("</b> unit").append(" dengan harga sebesar <b>IDR.").append(this.price).append("</b><br>Klik Ya, bila Anda setuju,<br>Klik Tidak, bila Anda ingin membatalkan.").toString();
        (new AlertDialog.Builder(this.home.activity)).setTitle("Konfirmasi Pembayaran").setMessage(Html.fromHtml(message)).setPositiveButton(R.string.ya, new ScanQrListener(this)).setNegativeButton(R.string.tidak, new NoOpDialogListener()).show();
    }
}

/*
 * Removes one product from the QR shopping cart and brings the shared totals in Home back in line.
 * The click hides the item's row, takes the item out of home.cartItems, subtracts its price from
 * discountedPrice and its quantity from itemCount, and rewrites the subtotal and grand-total
 * labels. Removing the last item also hides the cart controls, restarts the scanner and flips back
 * to the scan screen. The item's discount is then taken off grandTotal, which decides whether the
 * payment panel or the empty-cart panel shows and caps the point amount.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import desconocida.util.StringUtils;
import desconocida.model.AgentForm;

class CartItemRemoveListener implements View.OnClickListener {
    final Home home;
    final View itemView;
    final ImageView cartItemImage;
    final AgentForm cartItem;
    final LinearLayout cartLayout;
    final ConstraintLayout paymentLayout;
    final View emptyCartLayout;

    /**
     * The views and the cart item are captured when the row is built, so each listener only ever
     * acts on its own row.
     */
    CartItemRemoveListener(Home home, View itemView, ImageView cartItemImage, AgentForm cartItem, LinearLayout cartLayout, ConstraintLayout paymentLayout, View emptyCartLayout) {
        this.home = home;
        this.itemView = itemView;
        this.cartItemImage = cartItemImage;
        this.cartItem = cartItem;
        this.cartLayout = cartLayout;
        this.paymentLayout = paymentLayout;
        this.emptyCartLayout = emptyCartLayout;
    }

    @Override
    public void onClick(View view) {
        home.canAddProduct = false;
        // The size is read before removal, so a value of 1 or less means this click empties the
        // cart.
        if (home.cartItems.size() <= 1) {
            this.itemView.setVisibility(View.GONE);
            // The image view's int id is the argument passed to remove.
            home.cartItems.remove(this.cartItemImage.getId());
            // Price comes from getAgentType and quantity from getBirthDate, both parsed as decimal
            // strings; a non-numeric value throws NumberFormatException before any label is
            // updated.
            home.discountedPrice -= Integer.parseInt(this.cartItem.getAgentType());
            home.itemCount -= Integer.parseInt(this.cartItem.getBirthDate());
            ((TextView) home.findViewById(R.id.tv_grand_total)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());
            ((TextView) home.findViewById(R.id.tv_subTotal)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());
            ((Button) home.findViewById(R.id.btn_cart)).setVisibility(View.GONE);
            ((ImageView) home.findViewById(R.id.img_scan_again)).setVisibility(View.GONE);
            // The scanner camera and its preview are restarted so a new merchant code can be
            // scanned once the cart is empty.
            home.scannerView.startCamera();
            home.scannerView.resumeCameraPreview(home);
            ((ViewFlipper) home.findViewById(R.id.flipperQR)).setDisplayedChild(0);
            // An empty cart has no merchant, so the stored selection is cleared.
            home.selectedMerchant = "";
        } else {
            // With other items left, only this item's row and its cart layout are hidden, and
            // refreshCart redraws the rest.
            this.cartLayout.setVisibility(View.GONE);
            this.itemView.setVisibility(View.GONE);
            home.cartItems.remove(this.cartItemImage.getId());
            home.discountedPrice -= Integer.parseInt(this.cartItem.getAgentType());
            home.itemCount -= Integer.parseInt(this.cartItem.getBirthDate());
            ((TextView) home.findViewById(R.id.tv_grand_total)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());
            ((TextView) home.findViewById(R.id.tv_subTotal)).setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());
            home.refreshCart("");
        }

        // Values up to 100 are a percentage of the price, larger values a fixed amount
        home.discount = Integer.parseInt(this.cartItem.getIdImage()) <= 100 ? (Integer.parseInt(this.cartItem.getAgentType()) * Integer.parseInt(this.cartItem.getIdImage()) / 100) : Integer.parseInt(this.cartItem.getIdImage());
        // Example: price 20000, value 10 and quantity 3 give 20000*10/100 = 2000 per unit, then
        // 6000. A value of 5000 gives 5000*3 = 15000. Integer division truncates the percentage.
        home.discount *= Integer.parseInt(this.cartItem.getBirthDate());

        home.grandTotal -= home.discount;
        // A grandTotal of zero or below counts as an empty cart and shows the empty panel instead
        // of payment.
        if (home.grandTotal > 0) {
            this.paymentLayout.setVisibility(View.VISIBLE);
            this.emptyCartLayout.setVisibility(View.GONE);
        } else {
            this.paymentLayout.setVisibility(View.GONE);
            this.emptyCartLayout.setVisibility(View.VISIBLE);
        }

        // Caps the point amount at the balance. For example, grandTotal 50000 with kpointBalance
        // "30000" fills in 30000, and grandTotal 20000 fills in 20000.
        home.amountInput.setText(home.formatCurrency(home.grandTotal <= Integer.parseInt(home.kpointBalance) ? String.valueOf(home.grandTotal) : home.kpointBalance));
    }
}

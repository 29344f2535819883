/*
 * Click handler for a cart row's minus button. It lowers that row's quantity by one, recomputes
 * the row subtotal and stores the new values in the matching cart entry. It then updates Home's
 * running totals and summary views, and sets the amount input to the new total or the point
 * balance, whichever is lower. The quantity shown in the view is the source of truth;
 * Home.itemQuantity is overwritten from it on every click.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import desconocida.model.AgentForm;
import desconocida.util.StringUtils;

class DecrementClickListener implements View.OnClickListener {

    final Home home;
    final TextView quantityView;
    final AgentForm item;
    final TextView subtotalView;
    final ImageView thumbnail;
    final ConstraintLayout cartLayout;
    final View emptyCartView;

    DecrementClickListener(Home h, TextView q, AgentForm i, TextView s, ImageView t, ConstraintLayout c, View v) {
        home = h;
        quantityView = q;
        item = i;
        subtotalView = s;
        thumbnail = t;
        cartLayout = c;
        emptyCartView = v;
    }

    @Override
    public void onClick(View v) {
        // The row's visible quantity is re-read on each click, so every row can share
        // Home.itemQuantity.
        home.itemQuantity = Integer.parseInt(quantityView.getText().toString());

        // A quantity of 1 is the floor: the click then changes nothing, and the row is not
        // removed.
        if (home.itemQuantity != 1) {
            home.itemQuantity--;
            quantityView.setText(String.valueOf(home.itemQuantity));

            // Row subtotal is quantity times unit price, for example 2 × 5000 = 10000 after a
            // decrement from 3.
            int subTotalNow = (home.itemQuantity) * (Integer.parseInt(item.getAddress()));
            subtotalView.setText(StringUtils.builder("Rp.").append(home.formatCurrency(String.valueOf(subTotalNow))).toString());

            // The cart entry is looked up by the thumbnail view's id and keeps the subtotal and
            // quantity as strings.
            home.cartItems.get(thumbnail.getId()).setAgentType(String.valueOf(subTotalNow));
            home.cartItems.get(thumbnail.getId()).setBirthDate(quantityView.getText().toString());

            home.discountedPrice -= Integer.parseInt(item.getAddress());

            home.itemCount--;

            TextView grandTotal = home.findViewById(R.id.tv_grand_total);
            // Both the grand total and subtotal labels show discountedPrice, not grandTotal.
            grandTotal.setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());

            TextView subTotal = home.findViewById(R.id.tv_subTotal);
            subTotal.setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());

            // Values up to 100 count as a percent of the unit price, and larger values as a flat
            // amount: 10 with price 5000 gives 500 by integer division, while 2500 gives 2500.
            if (Integer.parseInt(item.getIdImage()) <= 100) {
                home.discount = (Integer.parseInt(item.getIdImage()) * Integer.parseInt(item.getAddress())) / 100;
            } else {
                home.discount = Integer.parseInt(item.getIdImage());
            }

            home.grandTotal -= home.discount;

            // A total of zero or below shows the empty-cart view instead of the cart layout.
            if (home.grandTotal > 0) {
                cartLayout.setVisibility(View.VISIBLE);
                emptyCartView.setVisibility(View.GONE);
            } else {
                cartLayout.setVisibility(View.GONE);
                emptyCartView.setVisibility(View.VISIBLE);
            }

            // kpointBalance must hold plain digits, or parseInt throws here.
            if (home.grandTotal <= Integer.parseInt(home.kpointBalance)) {
                home.amountInput.setText(home.formatCurrency(String.valueOf(home.grandTotal)));
            } else {
                home.amountInput.setText(home.formatCurrency(home.kpointBalance));
            }
        }
    }
}

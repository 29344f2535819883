/*
 * Click handler for a cart row's plus button. It raises that row's quantity by one with no upper
 * limit, recomputes the row subtotal and writes it back to the cart entry. It then updates Home's
 * running totals, the summary labels, cart visibility and the amount input, which gets the lower
 * of the total and the point balance.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import desconocida.model.AgentForm;
import desconocida.util.StringUtils;

class IncrementClickListener implements View.OnClickListener {

    final Home home;
    final TextView quantityView;
    final AgentForm item;
    final TextView subtotalView;
    final ImageView thumbnail;
    final ConstraintLayout cartLayout;
    final View emptyCartView;

    IncrementClickListener(Home h, TextView q, AgentForm i, TextView s, ImageView t, ConstraintLayout c, View v) {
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
        // The quantity is re-read from the row's view on each click, as in the minus handler.
        home.itemQuantity = Integer.parseInt(quantityView.getText().toString());
        home.itemQuantity++;
        quantityView.setText(String.valueOf(home.itemQuantity));

        // For example, going from 2 to 3 at unit price 5000 gives 15000.
        int subTotalNow = (home.itemQuantity) * (Integer.parseInt(item.getAddress()));
        subtotalView.setText(StringUtils.builder("Rp.").append(home.formatCurrency(String.valueOf(subTotalNow))).toString());

        home.cartItems.get(thumbnail.getId()).setAgentType(String.valueOf(subTotalNow));
        home.cartItems.get(thumbnail.getId()).setBirthDate(quantityView.getText().toString());

        // idTrue grows by one unit price per click, for example from 10000 to 15000 at price 5000.
        // It is stored back on the cart entry, not on item directly.
        int idt = Integer.parseInt(item.getIdTrue());
        idt += (Integer.parseInt(item.getAddress()));
        home.cartItems.get(thumbnail.getId()).setIdTrue(String.valueOf(idt));

        home.discountedPrice += Integer.parseInt(item.getAddress());

        home.itemCount++;

        TextView grandTotal = home.findViewById(R.id.tv_grand_total);
        // Both summary labels show discountedPrice.
        grandTotal.setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());

        TextView subTotal = home.findViewById(R.id.tv_subTotal);
        subTotal.setText(StringUtils.builder("Rp. ").append(home.formatCurrency(String.valueOf(home.discountedPrice))).toString());

        // Up to 100 is a percent of the unit price, with integer division (15 × 333 / 100 = 49);
        // above 100 it is a flat amount added once per click.
        if (Integer.parseInt(item.getIdImage()) <= 100) {
            home.discount = (Integer.parseInt(item.getIdImage()) * Integer.parseInt(item.getAddress())) / 100;
        } else {
            home.discount = Integer.parseInt(item.getIdImage());
        }

        home.grandTotal += home.discount;

        if (home.grandTotal > 0) {
            cartLayout.setVisibility(View.VISIBLE);
            emptyCartView.setVisibility(View.GONE);
        } else {
            cartLayout.setVisibility(View.GONE);
            emptyCartView.setVisibility(View.VISIBLE);
        }

        // The amount input is capped at the point balance, which must parse as an int.
        if (home.grandTotal <= Integer.parseInt(home.kpointBalance)) {
            home.amountInput.setText(home.formatCurrency(String.valueOf(home.grandTotal)));
        } else {
            home.amountInput.setText(home.formatCurrency(home.kpointBalance));
        }
    }
}

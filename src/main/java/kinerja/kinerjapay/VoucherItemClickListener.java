/*
 * Shows the detail page for a tapped voucher. It reads the Voucher at the clicked position from
 * home.voucherItems and keeps its transaction id and product number in Home's pendingDestination
 * and selectedVariant. It then fills the detail views and switches vf_voucherDeal to its third
 * child. Long clicks are ignored.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import desconocida.listener.ItemClickListener;
import desconocida.model.Voucher;
import desconocida.util.StringUtils;

class VoucherItemClickListener implements ItemClickListener {

    final Home home;


    VoucherItemClickListener(Home home) {
        this.home = home;
    }

    /**
     * Does nothing; only a plain click opens the details.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // show the details page of the selected voucher
        Voucher voucher = (Voucher) home.voucherItems.get(position);
        home.pendingDestination = voucher.transactionId;
        home.selectedVariant = voucher.productNo;

        Button btn_redeem_voucher = home.findViewById(R.id.btn_redeem_voucher);
        // Only status "0" shows the redeem button; any other status hides it.
        if (voucher.status.equals("0")) {
            btn_redeem_voucher.setVisibility(View.VISIBLE);
        } else {
            btn_redeem_voucher.setVisibility(View.GONE);
        }

        ((TextView) home.findViewById(R.id.tvVoucherDealMerchantName)).setText(voucher.merchantName);
        ((TextView) home.findViewById(R.id.tvVoucherDealMerchantRefName)).setText((voucher.merchantRefName == null) || voucher.merchantRefName.contentEquals("") ? "" : voucher.merchantRefName);

        // Statuses "0", "1" and "2" map to the accept, complete and cancel icons; any other value
        // leaves the icon set by an earlier click.
        switch (voucher.status) {
            case "0":
                ((ImageView) home.findViewById(R.id.ivVoucherDealStatus)).setImageResource(R.drawable.icon_status_accept_32);
                break;
            case "1":
                ((ImageView) home.findViewById(R.id.ivVoucherDealStatus)).setImageResource(R.drawable.icon_status_complete_32);
                break;
            case "2":
                ((ImageView) home.findViewById(R.id.ivVoucherDealStatus)).setImageResource(R.drawable.icon_status_cancel_32);
                break;
        }

        ((TextView) home.findViewById(R.id.tvVoucherDealTransNo)).setText(voucher.transactionNo);
        ((TextView) home.findViewById(R.id.tvVoucherDealWkt)).setText(voucher.date + "   " + voucher.time);
        ((TextView) home.findViewById(R.id.tvVoucherDealProdName)).setText(voucher.productName);
        ((TextView) home.findViewById(R.id.tvVoucherDealProdDesc)).setText(voucher.description);
        ((TextView) home.findViewById(R.id.tvVoucherDealPayAmount)).setText(StringUtils.builder("IDR ").append(home.formatCurrency(voucher.price)).toString());

        // The title, hiding the search bar and the flip to child 2 come after all detail views are
        // filled.
        home.setTitleBar(1, "Detil Redeem");
        ((LinearLayout) home.findViewById(R.id.ll_cari_voucher)).setVisibility(View.GONE);
        ((ViewFlipper) home.findViewById(R.id.vf_voucherDeal)).setDisplayedChild(2);
    }
}

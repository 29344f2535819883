/*
 * Fills the payment detail page from the tapped entry in home.historyItems, then switches the
 * history flipper to that page. The product icon comes first, chosen from the merchant name and
 * then the product code. Next come the status icon, the reference or serial label, the amounts and
 * the reward. The search and category controls are hidden while the detail is shown. A long press
 * does nothing.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import desconocida.listener.ItemClickListener;
import desconocida.model.HistoryItem;
import desconocida.util.StringUtils;

class HistoryItemListener implements ItemClickListener {
    final Home home;

    @Override
    public void onItemClick(View view, int pos) {
        // The adapter position indexes historyItems directly, so the list must still match what
        // the adapter shows.
        HistoryItem historyItem = (HistoryItem) this.home.historyItems.get(pos);
        ImageView imageViewHistoryProd = (ImageView) this.home.findViewById(R.id.imgHistoryProd);
        // This is a substring test, so any merchant name containing "Open Market" takes this
        // branch; "Pulsa" in the product name picks the pulsa icon and anything else the data
        // icon.
        if (historyItem.merchantName.contains("Open Market")) {
            if (historyItem.productName.contains("Pulsa")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_pulsa);
            } else {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_4gdata);
            }
        } else if (historyItem.merchantName.contains("Bayar Instan")) {
            // Product codes are compared exactly. A code matching none of these leaves the icon
            // from the previous item in place.
            if (historyItem.productCode.contentEquals("1449216010001") || historyItem.productCode.contentEquals("1449216100001")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_electric);
            } else if (historyItem.productCode.contentEquals("1449216010002") || historyItem.productCode.contentEquals("1449216010005")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_telkom);
            } else if (historyItem.productCode.contentEquals("1449216010003")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_cc);
            } else if (historyItem.productCode.contentEquals("1449216010004") || historyItem.productCode.contains("144921612")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_electric);
            } else if (historyItem.productCode.contentEquals("1449216100002")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_bpjs);
            } else if (historyItem.productCode.contentEquals("1449216110003")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_colombia_finance);
            } else if (historyItem.productCode.contentEquals("1449216110005")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_maf_finance);
            } else if (historyItem.productCode.contentEquals("1449216110006")) {
                imageViewHistoryProd.setImageResource(R.drawable.icon_pay_mcf_finance);
            }
        } else {
            // Merchants matching neither name get the default merchant icon.
            imageViewHistoryProd.setImageResource(R.drawable.icon_merchant_default);
        }
        ((TextView) this.home.findViewById(R.id.tvHistoryMerchantName)).setText(historyItem.merchantName);
        // A null or empty reference name is shown as an empty string, so the field is always
        // cleared.
        if (historyItem.merchantRefName == null || historyItem.merchantRefName.contentEquals("")) {
            ((TextView) this.home.findViewById(R.id.tvHistoryMerchantRefName)).setText("");
        } else {
            ((TextView) this.home.findViewById(R.id.tvHistoryMerchantRefName)).setText(historyItem.merchantRefName);
        }
        // Status code selects the status icon
        switch (historyItem.status) {
            case "0":
                ((ImageView) this.home.findViewById(R.id.ivHistoryStatus)).setImageResource(R.drawable.icon_status_pending);
                break;
            case "1":
            case "5":
            case "9":
            case "10":
                ((ImageView) this.home.findViewById(R.id.ivHistoryStatus)).setImageResource(R.drawable.icon_status_paid);
                break;
            case "2":
                ((ImageView) this.home.findViewById(R.id.ivHistoryStatus)).setImageResource(R.drawable.icon_status_accept);
                break;
            case "3":
            case "7":
                ((ImageView) this.home.findViewById(R.id.ivHistoryStatus)).setImageResource(R.drawable.icon_status_complete);
                break;
            case "4":
            case "6":
            case "8":
            case "11":
                ((ImageView) this.home.findViewById(R.id.ivHistoryStatus)).setImageResource(R.drawable.icon_status_cancel);
                break;
            // An unlisted status leaves the status icon from the previously shown item unchanged.
            default:
                break;
        }
        ((TextView) this.home.findViewById(R.id.tvHistoryTransNo)).setText(historyItem.transactionNo);
        TextView tv = (TextView) this.home.findViewById(R.id.tvHistoryRefNoLabel);
        TextView tv_sn = (TextView) this.home.findViewById(R.id.tvHistoryRefNo);
        // refNo, discount and reward must be non-null. A refNo is shown under the reference label.
        if (!historyItem.refNo.contentEquals("")) {
            tv.setText("No.Referensi");
            tv_sn.setText(historyItem.refNo);
        } else if (historyItem.productCode.contentEquals("1449216100001")) {
            tv.setText("No. Token");
            tv_sn.setText(historyItem.serialNo);
        } else if (!historyItem.merchantName.equals("Open Market")) {
            tv.setText("No.Referensi");
            tv_sn.setText("-");
        } else {
            tv.setText("SN Pengiriman");
            tv_sn.setText(historyItem.serialNo);
        }
        ((TextView) this.home.findViewById(R.id.tvHistoryWkt)).setText(historyItem.date + "   " + historyItem.time);
        ((TextView) this.home.findViewById(R.id.tvHistoryProdName)).setText(historyItem.productName);
        ((TextView) this.home.findViewById(R.id.tvHistoryProdDesc)).setText(historyItem.productDesc);
        ((TextView) this.home.findViewById(R.id.tvHistoryPayAmount)).setText(StringUtils.builder("IDR ").append(historyItem.paymentAmount).toString());
        // An empty discount is shown as "-".
        if (!historyItem.discount.contentEquals("")) {
            ((TextView) this.home.findViewById(R.id.tvHistoryPayDisc)).setText(historyItem.discount);
        } else {
            ((TextView) this.home.findViewById(R.id.tvHistoryPayDisc)).setText("-");
        }
        // Dots are stripped before parsing, so "1.500" parses to 1500 and is shown as "+1.500
        // KPOIN"; zero shows "-". An empty or non-numeric reward throws NumberFormatException.
        if (Integer.parseInt(historyItem.reward.replaceAll("\\.", "")) > 0) {
            ((TextView) this.home.findViewById(R.id.tvHistoryRewardKPOINT)).setText(StringUtils.builder("+").append(historyItem.reward).append(" KPOIN").toString());
        } else {
            ((TextView) this.home.findViewById(R.id.tvHistoryRewardKPOINT)).setText("-");
        }
        this.home.setTitleBar(1, "Detil Pembayaran");
        this.home.findViewById(R.id.tv_pilih_kategory).setVisibility(View.GONE);
        this.home.findViewById(R.id.et_search_history).setVisibility(View.GONE);
        this.home.findViewById(R.id.slider_button).setVisibility(View.GONE);
        // Child 2 of the history flipper is the detail page filled above.
        this.home.historyFlipper.setDisplayedChild(2);
    }

    HistoryItemListener(Home home) {
        this.home = home;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}

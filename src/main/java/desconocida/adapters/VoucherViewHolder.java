/*
 * Caches the views of one voucher deal row: divider, date, product name, transaction number,
 * description, price and status icon, which VoucherAdapter sets on every bind. The constructor
 * also attaches an EmptyClickListener to the whole row, which makes the row view clickable.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class VoucherViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public TextView date;
    public TextView productName;
    public TextView transactionNo;
    public TextView description;
    public TextView price;
    public ImageView statusIcon;

    public VoucherViewHolder(View itemView) {
        super(itemView);
        divider =  itemView.findViewById(R.id.view_divider);
        date = (TextView)itemView.findViewById(R.id.tv_voucherDeal_tgl);
        productName = (TextView)itemView.findViewById(R.id.tv_voucherDeal_prod_name);
        transactionNo = (TextView)itemView.findViewById(R.id.tv_voucherDeal_trans_no);
        description = (TextView)itemView.findViewById(R.id.tv_voucherDeal_desc);
        // price receives the signed, grouped amount text built by VoucherAdapter, and description
        // receives the HTML-parsed text.
        price = (TextView)itemView.findViewById(R.id.tv_voucherDeal_harga);
        TextView paymentValue = (TextView) itemView.findViewById(R.id.tv_voucherDeal_disc);
        TextView kpoint = (TextView) itemView.findViewById(R.id.tv_voucherDeal_kpoint);
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_voucherDeal_status);
        itemView.setOnClickListener(new EmptyClickListener());
    }

}

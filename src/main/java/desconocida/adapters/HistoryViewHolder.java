/*
 * Holds the views of one purchase history row. They are looked up once by id, so HistoryAdapter
 * can fill them on every bind without searching the layout again. The divider is a plain View, the
 * status is an ImageView, and the other fields are TextViews.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public TextView dateView;
    public TextView transactionNo;
    public TextView productName;
    public TextView description;
    public TextView price;
    public TextView discount;
    public TextView kpoint;

    public ImageView statusIcon;

    public HistoryViewHolder(View v) {
        super(v);

        this.divider = v.findViewById(R.id.view_divider);
        this.dateView = (TextView) v.findViewById(R.id.tv_history_tanggal);
        this.productName = (TextView) v.findViewById(R.id.tv_history_prod_name);
        this.transactionNo = (TextView) v.findViewById(R.id.tv_history_trans_no);
        this.description = (TextView) v.findViewById(R.id.tv_history_desc);
        this.price = (TextView) v.findViewById(R.id.tv_history_harga);
        this.discount = (TextView) v.findViewById(R.id.tv_history_disc);
        this.kpoint = (TextView) v.findViewById(R.id.tv_history_kpoint);
        this.statusIcon = (ImageView) v.findViewById(R.id.iv_history_status);

        // Each row gets a click handler with an empty body, so a tap on the row does nothing.
        v.setOnClickListener(new EmptyClickListener());

    }
}

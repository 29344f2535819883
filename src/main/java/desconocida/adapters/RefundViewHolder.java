/*
 * Caches the divider, date, title and description views of one refund history row. It also
 * attaches an EmptyClickListener to the row, which makes the row view clickable.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class RefundViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public TextView date;
    public TextView title;
    public TextView description;

    public RefundViewHolder(View itemView) {
        super(itemView);
        divider =  itemView.findViewById(R.id.divider_refund);
        date = (TextView)itemView.findViewById(R.id.tv_tglRefund);
        title = (TextView)itemView.findViewById(R.id.tv_refund_title);
        description = (TextView)itemView.findViewById(R.id.tv_refund_desc);
        itemView.setOnClickListener(new EmptyClickListener());
    }

}

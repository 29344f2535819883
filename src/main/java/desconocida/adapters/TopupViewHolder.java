/*
 * Caches the divider, date, bank name, amount and status icon views of one top-up history row for
 * TopupAdapter to fill on each bind.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class TopupViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public TextView date;
    public TextView bankName;
    public TextView amount;
    public ImageView statusIcon;

    public TopupViewHolder(View itemView) {
        super(itemView);
        // The divider is found as a plain View; only its visibility is changed when binding.
        divider =  itemView.findViewById(R.id.view_divider);
        date = (TextView)itemView.findViewById(R.id.tv_histopup_tanggal);
        bankName = (TextView)itemView.findViewById(R.id.tv_histopup_bank_name);
        amount = (TextView)itemView.findViewById(R.id.tv_histopup_amount);
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_histopup_status);
        // Attaching the EmptyClickListener also makes the row clickable.
        itemView.setOnClickListener(new EmptyClickListener());
    }

}

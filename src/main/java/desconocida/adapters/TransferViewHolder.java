/*
 * Caches the divider, date, account, amount and status icon views of one transfer row, found by
 * their ids once when the holder is created. It also attaches an EmptyClickListener to the whole
 * row, which makes the row view clickable.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class TransferViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public TextView date;
        public TextView account;
        public TextView amount;
        public ImageView statusIcon;

        public TransferViewHolder(View itemView) {
            super(itemView);
            divider =  itemView.findViewById(R.id.view_divider);
            date = (TextView)itemView.findViewById(R.id.tv_tfDate);
            account = (TextView)itemView.findViewById(R.id.tv_tfAccount);
            amount = (TextView)itemView.findViewById(R.id.tv_tfAmount);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_transfer_status);

            itemView.setOnClickListener(new EmptyClickListener());
        }

    }

/*
 * Holds the date, description, title and card views of one notification row, found once by id.
 * NotifAdapter tags and colors the card, and NotifClickListener repaints it white on a tap.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class NotifViewHolder extends RecyclerView.ViewHolder {
    TextView date;

    TextView description;

    TextView title;

    CardView card;

    public NotifViewHolder(NotifAdapter adapter, View v) {
        super(v);

        this.title = (TextView) v.findViewById(R.id.tv_judul_notif);
        this.description = (TextView) v.findViewById(R.id.tv_desc_notif);
        this.date = (TextView) v.findViewById(R.id.tv_date_notif);
        this.card = (CardView) v.findViewById(R.id.card_view_notif);
    }
}

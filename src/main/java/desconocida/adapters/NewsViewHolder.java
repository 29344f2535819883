/*
 * Keeps the card, title, date and description views of one recyclerview_news1 item, found once
 * when the holder is created so NewsAdapter can fill them on every bind.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class NewsViewHolder  extends RecyclerView.ViewHolder{
    public CardView cardView;
    public TextView title;
    public TextView date;
    public TextView description;
    public NewsViewHolder(View v) {
        super(v);
        title =  (TextView)v.findViewById(R.id.tv_judul);
        description = (TextView)v.findViewById(R.id.tv_deskripsi);
        cardView=(CardView)v.findViewById(R.id.card_view1);
        date = (TextView)v.findViewById(R.id.tv_news_date);
    }
}

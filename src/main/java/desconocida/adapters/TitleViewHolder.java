/*
 * Holds the title, description and card views of one row, found once by id. TitleAdapter fills
 * these views and tags the card with the row position.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView description;

    public TextView title;

    public TitleViewHolder(View v) {
        super(v);
        this.title = (TextView) v.findViewById(R.id.tv_title_gelar);
        this.description = (TextView) v.findViewById(R.id.tv_title_desc);
        this.card = (CardView) v.findViewById(R.id.card_view_userTitle);
    }
}

/*
 * Holds the icon, name and description views of one item_fitur row, found once in the constructor
 * so binding a recycled row needs no further lookups.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class FeatureViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView name;
    TextView description;

    public FeatureViewHolder(FeatureAdapter adapter, View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.item_fitur_img);
        name = (TextView) itemView.findViewById(R.id.item_fitur_name);
        description = (TextView) itemView.findViewById(R.id.item_fitur_desc);
    }

}

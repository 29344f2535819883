/*
 * Shows RecyclerView rows of RecordInfo entries, each with an icon, a name and a second text line,
 * inflated from item_fitur. onCreateViewHolder builds a FeatureViewHolder that finds the three
 * views once, and onBindViewHolder fills them for each position.
 */
package desconocida.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import desconocida.model.RecordInfo;
import kinerja.kinerjapay.R;

public class FeatureAdapter extends RecyclerView.Adapter {

    private List items;

    public FeatureAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeatureViewHolder viewHolder = (FeatureViewHolder) holder;
        // The list must hold RecordInfo objects; getId() goes straight to setImageResource, so it
        // must be a drawable resource id, and getLink() supplies the text under the title.
        RecordInfo record = (RecordInfo) items.get(position);
        viewHolder.name.setText(record.getTitle());
        viewHolder.icon.setImageResource(record.getId());
        viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.description.setText(record.getLink());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fitur, parent, false);
        FeatureViewHolder holder = new FeatureViewHolder(this, v);
        return holder;
    }
}

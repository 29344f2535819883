/*
 * Lists titles with their descriptions from two parallel lists, one card per position. The row
 * count comes from the titles list alone, so descriptions needs at least as many entries. Every
 * entry in both lists must be a CharSequence, or the cast throws ClassCastException.
 */
package desconocida.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kinerja.kinerjapay.R;

public class TitleAdapter extends RecyclerView.Adapter {
    private List titles;
    private List descriptions;

    public TitleAdapter(List titles, List descriptions,Activity activity) {
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder vh = (TitleViewHolder) holder;
        vh.title.setText((CharSequence) this.titles.get(position));
        vh.description.setText((CharSequence) this.descriptions.get(position));
        // The card is tagged with its position as an Integer, so the fourth row carries 3.
        vh.card.setTag(Integer.valueOf(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_tabel_gelar, parent, false);
        TitleViewHolder holder = new TitleViewHolder(v);
        return holder;
    }
}

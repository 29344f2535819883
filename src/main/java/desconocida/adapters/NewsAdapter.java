/*
 * Shows news cards from three parallel lists, where position n takes its title, description and
 * date from index n of each list. Only titles sets the row count, so descriptions and dates must
 * be at least as long. Descriptions are parsed as HTML before display, and each card is tagged
 * with the position it was bound to.
 */
package desconocida.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kinerja.kinerjapay.R;

public class NewsAdapter extends RecyclerView.Adapter {
    private List titles;
    private List descriptions;
    private List dates;

    public NewsAdapter(List titles, List descriptions,List dates,Activity aktiviti) {
        this.titles = titles;
        this.descriptions=descriptions;
        this.dates=dates;
    }

    @Override
    public int getItemCount() {
        return titles.size();  //Total number of cards
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_news1, parent, false);
        RecyclerView.ViewHolder holder = new NewsViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder vh = (NewsViewHolder) holder;
        vh.title.setText((CharSequence)titles.get(position));
        vh.description.setText(Html.fromHtml((String)descriptions.get(position)));
        vh.date.setText((CharSequence)dates.get(position));
        // The tag is set again on every bind because recycled cards move to new positions.
        vh.cardView.setTag(position);
    }}

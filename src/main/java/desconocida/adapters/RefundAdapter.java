/*
 * Lists refund history with paging. A null list entry stands for a loading row: getItemViewType
 * returns 0 for it and 1 otherwise, and onCreateViewHolder inflates a progress item or a refund
 * row to match. The constructor attaches a RefundScrollListener that writes this adapter's count,
 * last visible position and loading flag, and calls the load-more listener near the end. Callers
 * clear the flag with setLoading(false) once new items are in.
 */
package desconocida.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import desconocida.listeners.LoadMoreListener;
import desconocida.model.TextTriple;
import kinerja.kinerjapay.R;

public class RefundAdapter extends RecyclerView.Adapter {
    //cara tradisional menggunakan adapter

    private List items;
    /**
     * Number of rows from the end at which the scroll listener asks for more.
     */
    int visibleThreshold = 10;
    int lastVisibleItem, totalItemCount;
    boolean loading;
    LoadMoreListener loadMoreListener;

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean b) {
        this.loading = b;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1: 0;
    }

    public RefundAdapter(List itemsList, RecyclerView recyclerView) {
        items = itemsList;
        // The listener is attached only when a LinearLayoutManager is already set, so the layout
        // manager must be assigned before this constructor runs.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new RefundScrollListener(this, linearLayoutManager));
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        if (vh instanceof RefundViewHolder){
        final TextTriple refund = (TextTriple) items.get(i);
        // The first row hides its divider; every other row shows it again, because recycled
        // holders keep the last visibility.
        if(i==0){
            ((RefundViewHolder) vh).divider.setVisibility(View.GONE);
        }else{
            ((RefundViewHolder) vh).divider.setVisibility(View.VISIBLE);
        }

        RefundViewHolder vhht = (RefundViewHolder) vh;
        // TextTriple fields map as name to date, hint to title and value to description.
        vhht.date.setText(refund.name);
        vhht.title.setText(refund.hint);
        vhht.description.setText(refund.value);
        }else{
            ProgressViewHolder progressHolder=(ProgressViewHolder)vh;
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        RecyclerView.ViewHolder vh = null;
        if(i==1) {
            View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_list_history_refund, vg, false);
             vh = new RefundViewHolder(v);
        }else{
            View v= LayoutInflater.from(vg.getContext()).inflate(R.layout.progress_item,vg,false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
}

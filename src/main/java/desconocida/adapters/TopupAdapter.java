/*
 * Lists top-up history with paging. Null entries become progress rows (view type 0) and
 * ContactInfo entries become TopupViewHolder rows (type 1). The constructor attaches a
 * TopupScrollListener that fills this adapter's count and position fields, calls the load-more
 * listener near the end and sets loading. Callers reset loading through setLoading(false).
 */
package desconocida.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import desconocida.listeners.LoadMoreListener;
import desconocida.model.ContactInfo;
import kinerja.kinerjapay.R;

public class TopupAdapter extends RecyclerView.Adapter {
    //cara tradisional menggunakan adapter

    private List items;
    /**
     * Rows from the end at which more items are requested; with 30 items, this fires once row 20
     * is the last visible.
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

    public TopupAdapter(List importList, RecyclerView recyclerView) {
        items = importList;
        // Paging works only when a LinearLayoutManager is set on the view before this adapter is
        // built.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new TopupScrollListener(this, linearLayoutManager));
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
        if (vh instanceof TopupViewHolder){
        // Non-null entries must be ContactInfo objects, or the cast throws ClassCastException.
        final ContactInfo record = (ContactInfo) items.get(i);
            if(i==0){
                ((TopupViewHolder) vh).divider.setVisibility(View.GONE);
            }else{
                ((TopupViewHolder) vh).divider.setVisibility(View.VISIBLE);
            }
            // The email field carries a status code here: "0", "1" and "2" pick the accept,
            // complete and cancel icons. Any other value leaves the icon the recycled holder last
            // showed, and the switch needs a non-null value.
            switch (record.email) {
                case "0": ((TopupViewHolder) vh).statusIcon.setImageResource(R.drawable.icon_status_accept_32); break;
                case "1": ((TopupViewHolder) vh).statusIcon.setImageResource(R.drawable.icon_status_complete_32); break;
                case "2": ((TopupViewHolder) vh).statusIcon.setImageResource(R.drawable.icon_status_cancel_32); break;
            }
            TopupViewHolder vhht = (TopupViewHolder) vh;
            // name fills the bank name, address the date and phone the amount.
            vhht.bankName.setText(record.name);
            vhht.date.setText(record.address);
            vhht.amount.setText(record.phone);
        }else{
            ProgressViewHolder progressHolder=(ProgressViewHolder)vh;
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        RecyclerView.ViewHolder vh = null;
        if(i==1) {
            View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_list_topup_history, vg, false);
            vh = new TopupViewHolder(v);
        }else{
            View v= LayoutInflater.from(vg.getContext()).inflate(R.layout.progress_item,vg,false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
}

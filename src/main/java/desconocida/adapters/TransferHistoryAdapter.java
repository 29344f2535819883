/*
 * Shows a paged transfer history from a list of BankInfo items, with null entries drawn as a
 * loading row. The constructor adds a TransferHistoryScrollListener only when the list uses a
 * LinearLayoutManager. The view type decides between a TransferViewHolder row and a
 * ProgressViewHolder. The loading flag and the listener from setOnLoadMoreListener are
 * package-visible state, and the scroll listener is given this adapter.
 */
package desconocida.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kinerja.kinerjapay.R;

import desconocida.listeners.LoadMoreListener;
import desconocida.model.BankInfo;

public class TransferHistoryAdapter extends RecyclerView.Adapter {
    private List items;
    LoadMoreListener listener;
    boolean loading;
    int visibleThreshold=10;
    int lastVisible;
    int totalItemCount;

    public TransferHistoryAdapter(List items, RecyclerView recyclerView) {
        this.items = items;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new TransferHistoryScrollListener(this, linearLayoutManager));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so RecyclerView asks for no view type or binding until a
        // list is present.
        return items != null ? items.size() : 0;
    }

    // null entries are shown as the loading row (view type 0)
    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder is the ProgressViewHolder made for a null entry, and the else branch
        // only sets its bar to indeterminate.
        if (holder instanceof TransferViewHolder) {
            TransferViewHolder vh = (TransferViewHolder) holder;
            BankInfo item = (BankInfo) items.get(position);
            // The first row hides its divider and later rows show it. Both states are set because
            // holders are recycled.
            vh.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // The branch field holds the status code: "0" and "1" get the accept icon, "2" gets
            // complete and "3" gets cancel. Any other code sets no icon, and a null code throws
            // NullPointerException.
            final String status = item.branch;
            switch (status) {
                case "0":
                case "1":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_accept_32);
                    break;
                case "2":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_complete_32);
                    break;
                case "3":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_cancel_32);
                    break;
            }

            // The BankInfo fields fill the row in this order: accountNo into the date view,
            // bankName into account and accountName into amount.
            vh.date.setText(item.accountNo);
            vh.account.setText(item.bankName);
            vh.amount.setText(item.accountName);
        } else ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 1 is a BankInfo row. Any other value, that is the 0 returned for a null entry,
        // gets the progress row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_transfer_history, parent, false);
            holder = new TransferViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean bool) {
        this.loading = bool;
    }

    public void setOnLoadMoreListener(LoadMoreListener l) {
        this.listener = l;
    }
}

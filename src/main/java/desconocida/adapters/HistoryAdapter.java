/*
 * Shows a paged list of HistoryItem rows in a RecyclerView, and null entries in the list stand for
 * a loading row. The constructor attaches a HistoryScrollListener only when the list uses a
 * LinearLayoutManager, so other layouts get no paging. onCreateViewHolder picks the row layout
 * from the view type. onBindViewHolder either fills a HistoryViewHolder from the item or starts
 * the spinner on a ProgressViewHolder. The loading flag is package-visible state shared with that
 * scroll listener, which is given this adapter.
 */
package desconocida.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kinerja.kinerjapay.R;

import desconocida.listeners.LoadMoreListener;
import desconocida.model.HistoryItem;
import desconocida.util.StringUtils;

/**
 * Paged purchase history. HistoryScrollListener sets loading to true, and setLoading is the only
 * way back to false.
 */
public class HistoryAdapter extends RecyclerView.Adapter {
    private List items;
    LoadMoreListener listener;
    boolean loading;
    int lastVisible;
    int totalItemCount;
    int visibleThreshold;

    public HistoryAdapter(List items, RecyclerView recyclerView) {
        this.visibleThreshold = 10;
        this.items = items;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new HistoryScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView asks for no view type or binding until a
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
        // Any holder that is not a HistoryViewHolder is the ProgressViewHolder made for a null
        // entry, and the else branch only sets its bar to indeterminate.
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder vh = (HistoryViewHolder) holder;
            HistoryItem item = (HistoryItem) items.get(position);
            // The first row has no divider above it and every later row shows one. Setting both
            // states matters because holders are recycled between positions.
            vh.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            vh.transactionNo.setText(item.transactionNo);
            final String status = item.status;
            // Status codes map to icons: "0" pending; "1", "5", "9" and "10" paid; "2" accept; "3"
            // and "7" complete; "4", "6", "8" and "11" cancel. Any other code sets no icon, so the
            // view keeps its previous image. A null status throws NullPointerException, because a
            // switch on a String calls hashCode.
            switch (status) {
                case "0":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_pending_32);
                    break;
                case "1":
                case "5":
                case "9":
                case "10":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_paid_32);
                    break;
                case "2":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_accept_32);
                    break;
                case "3":
                case "7":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_complete_32);
                    break;
                case "4":
                case "6":
                case "8":
                case "11":
                    vh.statusIcon.setImageResource(R.drawable.icon_status_cancel_32);
                    break;
            }
            vh.productName.setText(item.productName);
            vh.dateView.setText(StringUtils.builder("(").append(item.date).append(")").toString());
            vh.description.setText(Html.fromHtml(item.productDesc));
            // The amount is shown as a deduction, so paymentAmount "25.000" is shown as "-IDR
            // 25.000".
            vh.price.setText(StringUtils.builder("-IDR ").append(item.paymentAmount).toString());
            // Only an exact empty string hides the discount. A null discount throws
            // NullPointerException.
            if (!item.discount.contentEquals("")) {
                vh.discount.setVisibility(View.VISIBLE);
                vh.discount.setText(item.discount);
            } else vh.discount.setVisibility(View.GONE);

            // Dots are removed before parsing, so reward "1.500" becomes 1500, which is greater
            // than 0 and shows "+1.500 KPOIN". A reward of "0" hides the view. An empty or
            // non-digit reward throws NumberFormatException.
            int kpoints = Integer.parseInt(item.reward.replaceAll("\\.", ""));
            if (kpoints > 0) {
                vh.kpoint.setVisibility(View.VISIBLE);
                vh.kpoint.setText(StringUtils.builder("+").append(item.reward).append(" KPOIN").toString());
            } else vh.kpoint.setVisibility(View.GONE);

        } else ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int ty) {
        RecyclerView.ViewHolder holder;
        View v;
        // View type 1 is a HistoryItem row. Any other value, that is the 0 returned for a null
        // entry, gets the progress row. Both layouts are inflated against the parent without being
        // attached, so they take their layout params from the RecyclerView.
        if (ty == 1) {
            v = LayoutInflater.from(p.getContext()).inflate(R.layout.item_list_history, p, false);
            holder = new HistoryViewHolder(v);
        } else {
            v = LayoutInflater.from(p.getContext()).inflate(R.layout.progress_item, p, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Call with false after a page is appended. Otherwise HistoryScrollListener never requests
     * another page.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The listener is only stored here, and nothing in this class calls it.
     */
    public void setOnLoadMoreListener(LoadMoreListener mListener) {
        this.listener = mListener;
    }
}

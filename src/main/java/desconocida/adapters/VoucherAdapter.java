/*
 * Lists voucher deal purchases with paging. getItemViewType returns 0 for a null entry, shown as a
 * progress row, and 1 for a Voucher, shown as a VoucherViewHolder row. Binding maps the status
 * code to an icon, wraps the date in parentheses, parses the description as HTML and shows the
 * price as a grouped number with a minus sign and IDR prefix. A VoucherScrollListener attached in
 * the constructor requests more rows near the end and keeps loading set until setLoading(false) is
 * called.
 */
package desconocida.adapters;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.List;

import desconocida.listeners.LoadMoreListener;
import desconocida.model.Voucher;
import kinerja.kinerjapay.R;

public class VoucherAdapter extends RecyclerView.Adapter {
    //cara tradisional menggunakan adapter

    private List items;
    /**
     * Load-more distance, counted in rows from the end of the list.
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

    public VoucherAdapter(List itemsList, RecyclerView recyclerView) {
        System.out.println("daptakan data sekarang : "+itemsList);
        items = itemsList;
        // With no LinearLayoutManager already set on the view, no scroll listener is attached and
        // paging never starts.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView.addOnScrollListener(new VoucherScrollListener(this, linearLayoutManager));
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
        if (vh instanceof VoucherViewHolder){
        final Voucher voucher = (Voucher) items.get(i);
            Log.d("debug-kembalian","isi :"+voucher.price+"|"+voucher.description);
            // The divider is hidden only on the first row; the else branch restores it on recycled
            // holders.
            if(i==0){
                ((VoucherViewHolder) vh).divider.setVisibility(View.GONE);
            }else{
                ((VoucherViewHolder) vh).divider.setVisibility(View.VISIBLE);
            }

            VoucherViewHolder vhht = (VoucherViewHolder) vh;
            vhht.transactionNo.setText(voucher.transactionNo);
            // Status "0", "1" and "2" map to the accept, complete and cancel icons; any other
            // value keeps the icon a recycled holder last showed.
            switch (voucher.status) {
                case "0": vhht.statusIcon.setImageResource(R.drawable.icon_status_accept_32); break;
                case "1": vhht.statusIcon.setImageResource(R.drawable.icon_status_complete_32); break;
                case "2": vhht.statusIcon.setImageResource(R.drawable.icon_status_cancel_32); break;
            }
            vhht.productName.setText(voucher.productName);
            vhht.date.setText("(" + voucher.date + ")");
            vhht.description.setText(Html.fromHtml(voucher.description));
            // price must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException; "15000" shows as "-IDR 15,000" where the default locale
            // groups digits with commas.
            vhht.price.setText("-IDR "+ NumberFormat.getInstance().format(Integer.valueOf(voucher.price)));
        }else{
            ProgressViewHolder progressHolder=(ProgressViewHolder)vh;
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        RecyclerView.ViewHolder vh = null;
        if(i==1) {
            View v1 = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_list_voucher_deal, vg, false);
            vh = new VoucherViewHolder(v1);
        }else{
            View v= LayoutInflater.from(vg.getContext()).inflate(R.layout.progress_item,vg,false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
}

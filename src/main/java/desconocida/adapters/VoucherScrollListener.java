/*
 * Feeds scroll progress into a VoucherAdapter: the item count and last visible position are stored
 * on every scroll. While loading is false and the end is within visibleThreshold rows, it calls
 * the load-more listener once and then marks the adapter as loading.
 */
package desconocida.adapters;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class VoucherScrollListener extends RecyclerView.OnScrollListener {
    final VoucherAdapter adapter;
    final LinearLayoutManager layoutManager;

    VoucherScrollListener(VoucherAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.totalItemCount = layoutManager.getItemCount();
        Log.v("history", "total item count: " + adapter.totalItemCount);
        adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        Log.v("history", "last visible item: " + adapter.lastVisibleItem);
        // With 40 items and a threshold of 10, this triggers once position 30 is the last visible.
        if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
            // End has been reached
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }
            adapter.loading = true;
        }
    }
}

/*
 * Drives paging for the transfer history list. On each scroll it copies the layout manager's item
 * count and last visible position into the adapter's shared fields. When the end is within
 * visibleThreshold rows and no load is running, it calls the adapter's LoadMoreListener and sets
 * the adapter's loading flag. The flag is only set here, so the adapter's owner must clear it
 * after a page arrives for paging to continue.
 */
package desconocida.adapters;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class TransferHistoryScrollListener extends RecyclerView.OnScrollListener {
        final TransferHistoryAdapter adapter;
        final LinearLayoutManager layoutManager;

        TransferHistoryScrollListener(TransferHistoryAdapter adapter, LinearLayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            adapter.totalItemCount = layoutManager.getItemCount();
            Log.v("history", "total item count: " + adapter.totalItemCount);
            adapter.lastVisible = layoutManager.findLastVisibleItemPosition();
            Log.v("history", "last visible item: " + adapter.lastVisible);
            // Example: 20 items, last visible 15 and threshold 5 give 20 <= 20, so a load starts;
            // with last visible 14 it gives 20 <= 19 and nothing happens.
            if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisible + adapter.visibleThreshold)) {
                // End has been reached
                if (adapter.listener != null) {
                    adapter.listener.onLoadMore();
                }
                // Set even when no listener is attached, so later scrolls stay quiet until loading
                // is cleared.
                adapter.loading = true;
            }
        }
    }

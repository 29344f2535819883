/*
 * Drives paging for a HistoryAdapter. On every scroll it copies the layout manager's item count
 * and last visible position into the adapter's fields. Once the end comes within the adapter's
 * visibleThreshold, it calls the adapter's listener once and sets the loading flag.
 */
package desconocida.adapters;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import desconocida.util.StringUtils;

class HistoryScrollListener extends RecyclerView.OnScrollListener {
    final HistoryAdapter adapter;
    final LinearLayoutManager layoutManager;

    HistoryScrollListener(HistoryAdapter adapter, LinearLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.adapter.totalItemCount = this.layoutManager.getItemCount();
        Log.v("history", StringUtils.builder("total item count: ").append(this.adapter.totalItemCount).toString());
        this.adapter.lastVisible= this.layoutManager.findLastVisibleItemPosition();
        Log.v("history", StringUtils.builder("last visible item: ").append(this.adapter.lastVisible).toString());
        // The flag then stays true, so later scrolls call nothing until other code clears it; it
        // is set even when no listener is attached.
        if (!this.adapter.loading && this.adapter.totalItemCount <= this.adapter.lastVisible + this.adapter.visibleThreshold) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onLoadMore();
            }
            this.adapter.loading = true;
        }
    }
}

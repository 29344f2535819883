/*
 * Answers the history list's request for more rows by adding a loading item to Home's history.
 */
package kinerja.kinerjapay;

import android.util.Log;

import desconocida.util.StringUtils;
import desconocida.listeners.LoadMoreListener;

class HistoryRefreshListener implements LoadMoreListener {

		final Home home;

		HistoryRefreshListener(final Home activity) {
			this.home = activity;
		}

		@Override
		public void onLoadMore() {

			Log.v("history", StringUtils.builder("data history size: ").append(this.home.historyItems.size()) .toString());
			// Nothing is added when the list is empty or the adapter is already loading, so
			// repeated calls do not stack loading items.
			if(this.home.historyItems.size() > 0 && !this.home.historyAdapter.isLoading())
				this.home.addLoadingItem();

		}

	}

/*
 * On a load-more event, logs the size of filteredItems and asks home to append a load-more item.
 * It does so only when the list has entries and transferHistoryAdapter is not loading.
 */
package kinerja.kinerjapay;

import android.util.Log;

import desconocida.util.StringUtils;
import desconocida.listeners.LoadMoreListener;

class WithdrawalHistoryCallback implements LoadMoreListener {
  private final Home home;

  WithdrawalHistoryCallback(Home home) {
    this.home = home;
  }

  @Override
  public void onLoadMore()
  {
    Log.v("history", StringUtils.builder("data history size: ").append(this.home.filteredItems.size()).toString());

    if ((this.home.filteredItems.size() > 0) && (!this.home.transferHistoryAdapter.isLoading()))
    {
      Home.addLoadMoreItem(this.home);
    }
  }
}

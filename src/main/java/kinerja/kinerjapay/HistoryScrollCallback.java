/*
 * Reacts to a load-more event by logging the size of itemList and asking home to add a loading
 * item.
 */
package kinerja.kinerjapay;

import android.util.Log;

import desconocida.util.StringUtils;
import desconocida.listeners.LoadMoreListener;

class HistoryScrollCallback implements LoadMoreListener {
  private final Home home;

  HistoryScrollCallback(Home home) {
    this.home = home;
  }

  @Override
  public void onLoadMore()
  {
    Log.v("history", StringUtils.builder("data history size: ").append(this.home.itemList.size()).toString());

    // Skips an empty list and any call made while drawerAdapter still reports loading.
    if ((this.home.itemList.size() > 0) && (!this.home.drawerAdapter.getLoading()))
    {
      Home.addLoadingItem(this.home);
    }
  }
}

package kinerja.kinerjapay;

import android.util.Log;

import desconocida.util.StringUtils;
import desconocida.listeners.LoadMoreListener;

class HistoryDataListener implements LoadMoreListener {

    final Home home;

    HistoryDataListener(Home home) {
        this.home = home;
    }

    @Override
    public void onLoadMore() {

        Log.v("history", StringUtils.builder("data history size: ").append(home.refundItems.size()).toString());

        // load more history only when there are items and no load is running
        if ((home.refundItems.size() > 0) && (!home.refundAdapter.getLoading())) {
            Home.addLoadMoreRefund(home);
        }

    }
}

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

        Log.v("history", StringUtils.builder("data history size: ").append(home.cItems.size()).toString());

        // load more history only when there are items and no load is running
        if ((home.cItems.size() > 0) && (!home.agentTypeListener.getLoading())) {
            Home.addLoadMoreRefund(home);
        }

    }
}

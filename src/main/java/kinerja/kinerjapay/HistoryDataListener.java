package kinerja.kinerjapay;

import android.util.Log;

import desconocida.Util.StringUtils;
import desconocida.listener.LoadMoreListener;

class HistoryDataListener implements LoadMoreListener {

    final Home home;

    HistoryDataListener(Home home) {
        this.home = home;
    }

    @Override
    public void onDataChanged() {

        Log.v("history", StringUtils.newBuilder("data history size: ").append(home.cItems.size()).toString());

        // load more history only when there are items and no load is running
        if ((home.cItems.size() > 0) && (!home.agentTypeListener.isLoading())) {
            Home.loadMoreHistory(home);
        }

    }
}

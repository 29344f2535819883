package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

class HistoryReloadRunnable implements Runnable {
    final Home home;

    HistoryReloadRunnable(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        home.lItems.remove(home.lItems.size() - 1);
        home.pagingAdapter.notifyItemRemoved(home.lItems.size());
        if (home.historyTask2 == null || home.historyTask2.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "second load");
            home.historyTask2 = (VoucherListLoadTask) new VoucherListLoadTask(home, null).execute(new String[]{"mobile", "account/transaction_history_dompet4.php", ""});
        }
    }
}

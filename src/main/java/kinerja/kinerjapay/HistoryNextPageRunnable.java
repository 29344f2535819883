/*
 * Moves the history list to its next page. It drops the last row of historyItems and reports the
 * removal to historyAdapter. It then starts a TransactionHistoryTask only when there is no task
 * yet or the previous one has finished, so two pages are not requested at once.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

class HistoryNextPageRunnable implements Runnable {
    final Home home;

    @Override
    public void run() {
        // Assumes the list is non-empty, since size() - 1 would be -1.
        this.home.historyItems.remove(this.home.historyItems.size() - 1);
        // After the removal, size() equals the removed row's former index.
        this.home.historyAdapter.notifyItemRemoved(this.home.historyItems.size());
        AsyncTask task = this.home.historyTask;
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "second load");
            this.home.historyTask = (TransactionHistoryTask) new TransactionHistoryTask(this.home).execute(new String[]{"mobile", "account/transaction_history_dompet3.php", ""});
        }
    }

    HistoryNextPageRunnable(Home home) {
        this.home = home;
    }
}

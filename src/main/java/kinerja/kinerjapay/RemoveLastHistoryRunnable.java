/*
 * Removes the last refund history item and tells the adapter which index went. It then starts a
 * new RefundHistoryTask unless one is still pending or running.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

class RemoveLastHistoryRunnable implements Runnable {

    final Home home;

    RemoveLastHistoryRunnable(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        // remove the last history item
        home.refundItems.remove(home.refundItems.size() - 1);
        // After the removal, size() equals the removed item's old index.
        home.refundAdapter.notifyItemRemoved(home.refundItems.size());
        if ((home.refundHistoryTask == null) || (home.refundHistoryTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Log.v("history", "first load");
            home.refundHistoryTask = (RefundHistoryTask) new RefundHistoryTask(home, null).execute(new String[]{"web", "components/transaction/refund-history.php?m=1", ""});
        }
    }
}

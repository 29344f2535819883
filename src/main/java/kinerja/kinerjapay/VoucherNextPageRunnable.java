/*
 * Loads the next voucher-history page: drops the last list entry, tells the adapter, and starts
 * VoucherListLoadTask unless one is running.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

class VoucherNextPageRunnable implements Runnable {
    final Home home;

    VoucherNextPageRunnable(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        // voucherItems must be non-empty. Removing first makes size() equal the removed index: 11
        // entries leave 10, and position 10 is notified.
        home.voucherItems.remove(home.voucherItems.size() - 1);
        home.pagingAdapter.notifyItemRemoved(home.voucherItems.size());
        // If a load is still running, the entry is removed anyway but no new load starts.
        if (home.voucherListTask == null || home.voucherListTask.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "second load");
            home.voucherListTask = (VoucherListLoadTask) new VoucherListLoadTask(home, null).execute(new String[]{"mobile", "account/transaction_history_dompet4.php", ""});
        }
    }
}

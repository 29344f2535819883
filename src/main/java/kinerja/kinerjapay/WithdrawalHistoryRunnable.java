/*
 * Removes the trailing placeholder from filteredItems, reports the removed position to the
 * adapter, and starts a new withdrawal history request unless one is still running.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

class WithdrawalHistoryRunnable implements Runnable {
  private final Home home;

  WithdrawalHistoryRunnable(Home home) {
    this.home = home;
  }

  @Override
  public void run()
  {
    // Drops the loading placeholder at the end of the list.
    this.home.filteredItems.remove(this.home.filteredItems.size() - 1);
    // After the removal, size() equals the removed item's old index. For example, 6 items leave 5,
    // so position 5 is reported.
    this.home.transferHistoryAdapter.notifyItemRemoved(this.home.filteredItems.size());

    boolean taskGone = (this.home.withdrawalHistoryTask == null) || (this.home.withdrawalHistoryTask
            .getStatus() == AsyncTask.Status.FINISHED);
    // The new task is kept on home so that the next run can see it.
    if (taskGone) {
      Log.v("history", "second load");
      this.home.withdrawalHistoryTask = (WithdrawalHistoryTask) new WithdrawalHistoryTask(this.home, null).execute(
              new String[] { "web", "components/withdrawal/withdrawal-history.php?m=1", "" });
    }
  }
}

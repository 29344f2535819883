/*
 * Loads the next topup-history page. It removes the trailing loading placeholder from itemList,
 * tells drawerAdapter about the removal, and starts a TopupHistoryTask only when none is running.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;

class TopupNextPageRunnable implements Runnable {
  private final Home home;

  TopupNextPageRunnable(Home home) {
    this.home = home;
  }

  @Override
  public void run()
  {
    // Drops the loading placeholder at the end of the list.
    this.home.itemList.remove(this.home.itemList.size() - 1);
    // After the removal, size() equals the position of the removed item. itemList must not be
    // empty, or remove(-1) throws.
    this.home.drawerAdapter.notifyItemRemoved(this.home.itemList.size());

    // A pending or running task is left alone, so page requests never overlap.
    boolean taskGone = (this.home.topupHistoryTask == null) || (this.home.topupHistoryTask
            .getStatus() == AsyncTask.Status.FINISHED);
    if (taskGone) {
      Log.v("history", "second load");
      this.home.topupHistoryTask = (TopupHistoryTask) new TopupHistoryTask(this.home, null).execute(
              new String[] { "web", "components/topup/topup-history2.php?m=1", "" });
    }
  }
}

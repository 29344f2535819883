/*
 * Click handler for a notification item's link. It records the label on the home screen and starts
 * a RecordResponseTask for the item's link, showing the global loading view while the task runs.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

class WebLinkClickListener implements View.OnClickListener {
    final NotifListItemListener owner;
    final String label;
    final desconocida.model.NotifItem item;

    WebLinkClickListener(NotifListItemListener owner, String label, desconocida.model.NotifItem item) {
        this.owner = owner;
        this.label = label;
        this.item = item;
    }

    public void onClick(View view) {
        this.owner.home.webLinkLabel = this.label;
        AsyncTask task = this.owner.home.recordResponseTask;
        // A new task starts only when none exists or the last one has finished; taps made while a
        // task runs are dropped, not queued.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            this.owner.home.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
            Home home = this.owner.home;
            home.recordResponseTask = (RecordResponseTask) (new RecordResponseTask(home, null)).execute(new String[]{"web", this.item.link, " "});
        }

    }
}

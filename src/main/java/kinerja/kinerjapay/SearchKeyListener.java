/*
 * Runs a fresh history search when Enter is pressed in the search field. It stores the query in
 * Home, empties the history list and resets the offset. It then starts a TransactionHistoryTask
 * only if no earlier one is still running.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class SearchKeyListener implements View.OnKeyListener {
    final EditText searchField;
    final Home home;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only react to the Enter key being pressed down
        if (event.getAction() != 0 || keyCode != 66) {
            return false;
        }
        this.home.searchQuery = this.searchField.getText().toString();
        // The list is emptied and the adapter notified before loading, so old results disappear at
        // once; offset 0 makes the load start from the beginning.
        this.home.historyItems.removeAll(this.home.historyItems);
        this.home.historyAdapter.notifyDataSetChanged();
        this.home.historyOffset = 0;
        this.home.activity.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
        AsyncTask task = this.home.historyTask;
        // While a previous task is still pending or running, no new task starts and that task
        // keeps running, though the loading indicator is still shown.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "fourth load");
            this.home.historyTask = (TransactionHistoryTask) new TransactionHistoryTask(this.home).execute(new String[]{"mobile", "account/transaction_history_dompet3.php", ""});
        }
        // Returning true consumes the Enter key so the field does not handle it as well.
        return true;
    }

    SearchKeyListener(Home home, EditText editText) {
        this.home = home;
        this.searchField = editText;
    }
}

/*
 * Runs a transaction-history search when Enter is pressed in the search field. The typed text goes
 * into home.pageTitle, the shown list is emptied and paging restarts at index zero. A new load
 * task then starts unless one is still running.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class HistoryKeyListener implements View.OnKeyListener {
    final Home home;
    final EditText searchInput;

    HistoryKeyListener(Home home, EditText searchInput) {
        this.home = home;
        this.searchInput = searchInput;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        // Only the key-down of Enter is handled and consumed; its key-up and all other keys return
        // false for normal handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            home.pageTitle = searchInput.getText().toString();
            // Removing the list from itself empties it. The adapter is told right after, so the
            // screen shows the empty list while loading.
            home.voucherItems.removeAll(home.voucherItems);
            home.pagingAdapter.notifyDataSetChanged();
            home.voucherIndex = 0;
            // If a load is still running, the list stays cleared but no new task starts.
            if (home.voucherListTask == null || home.voucherListTask.getStatus() == AsyncTask.Status.FINISHED) {
                Log.v("history", "second load");
                home.findViewById(R.id.loading_voucher_deal).setVisibility(View.VISIBLE);
                home.voucherListTask = (VoucherListLoadTask) new VoucherListLoadTask(home, null).execute(new String[]{"mobile", "account/transaction_history_dompet4.php", ""});
            }
            return true;
        }
        return false;
    }
}

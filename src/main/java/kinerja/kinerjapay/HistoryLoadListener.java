/*
 * Dialog button handler that reloads transaction status. It shows the loading indicator and starts
 * a TransactionStatusTask for the "mobile" target, passing a query built from the user id, pending
 * destination and selected variant held on Home.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import desconocida.util.StringUtils;

class HistoryLoadListener
        implements android.content.DialogInterface.OnClickListener
{
    final Home home;

    HistoryLoadListener(Home home1)
    {
        home = home1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        AsyncTask task = home.transactionStatusTask;
        // Only one status load runs at a time: a tap while the stored task is still pending or
        // running does nothing.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
        {
            Log.v("history", "second load");
            home.findViewById(R.id.loading_voucher_deal).setVisibility(View.VISIBLE);
            home.transactionStatusTask = (TransactionStatusTask) new TransactionStatusTask(home, null).execute(new String[] {
                "mobile", "transaction/transaction-status-set.php", StringUtils.builder("user-id=").append(home.userId).append("&id=").append(home.pendingDestination).append("&no=").append(home.selectedVariant).toString()
            });
        }
    }
}

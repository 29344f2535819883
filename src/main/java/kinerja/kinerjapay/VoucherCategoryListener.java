/*
 * Handles the choice of a voucher status filter in a dialog. It resets the search box, page title,
 * list contents and paging index held on Home, then stores the chosen value as Home's order id. It
 * also sets the category label and its icon, and starts a fresh list load unless one is still
 * pending or running. Labels and values are parallel arrays indexed by the dialog position.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

class VoucherCategoryListener implements DialogInterface.OnClickListener {
    final Home home;
    final String[] labels;
    final String[] values;

    /**
     * Mind the argument order: the second argument becomes values and the third becomes labels.
     */
    VoucherCategoryListener(Home home, String[] strArr, String[] strArr2) {
        this.home = home;
        this.values = strArr;
        this.labels = strArr2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((EditText) this.home.findViewById(R.id.et_search_voucher)).setText("");
        this.home.pageTitle = "";
        // Empties voucherItems in place rather than replacing the list object.
        this.home.voucherItems.removeAll(this.home.voucherItems);
        // Called right after the list is emptied so the grid drops its old rows before the new
        // load fills it.
        this.home.pagingAdapter.notifyDataSetChanged();
        this.home.voucherIndex = 0;
        // A value of "3" is stored as an empty order id; every other value is stored as it is.
        if (this.values[i].equals("3")) {
            this.home.orderId = "";
        } else {
            this.home.orderId = this.values[i];
        }
        TextView textView = (TextView) this.home.activity.findViewById(R.id.tv_voucher_kategori);
        textView.setText(this.labels[i]);
        // Icons follow the dialog position, not the value: 0 filter, 1 accept, 2 complete, 3
        // cancel. A position past 3 keeps whatever icon was there before.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(this.home.getResources().getDrawable(R.drawable.icon_status_cancel_32), null, null, null);
                    }
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(this.home.getResources().getDrawable(R.drawable.icon_status_complete_32), null, null, null);
                }
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(this.home.getResources().getDrawable(R.drawable.icon_status_accept_32), null, null, null);
            }
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(this.home.getResources().getDrawable(R.drawable.icon_filter), null, null, null);
        }
        AsyncTask asyncTask = this.home.voucherListTask;
        // A load that is still pending or running is left alone and no second one starts, even
        // though the list and filter were already reset above.
        if (asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "second load");
            this.home.findViewById(R.id.loading_voucher_deal).setVisibility(View.VISIBLE);
            VoucherListLoadTask voucherListLoadTask = new VoucherListLoadTask(this.home, null);
            String[] strArr = new String[3];
            strArr[0] = "mobile";
            strArr[1] = "account/transaction_history_dompet4.php";
            strArr[2] = "";
            this.home.voucherListTask = (VoucherListLoadTask) voucherListLoadTask.execute(strArr);
        }
    }
}

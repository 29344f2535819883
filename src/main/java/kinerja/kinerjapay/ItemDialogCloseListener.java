/*
 * Dismisses Home's itemDialog on click, so that field must hold a dialog by the time the click
 * arrives.
 */
package kinerja.kinerjapay;

import android.view.View;

class ItemDialogCloseListener implements View.OnClickListener {
    final Home home;

    @Override
    public void onClick(View v) {
        this.home.itemDialog.dismiss();
    }

    ItemDialogCloseListener(Home home) {
        this.home = home;
    }
}

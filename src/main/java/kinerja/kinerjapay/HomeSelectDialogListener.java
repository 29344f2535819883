/*
 * Maps the index picked in a list dialog to its label in items and opens the angpao send dialog
 * with that label.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeSelectDialogListener implements DialogInterface.OnClickListener {

  final Home home;

  final String[] items;

  HomeSelectDialogListener(Home home, String[] items) {
    this.home = home;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Home.showAngpaoSendDialog(this.home, this.items[which]);
  }
}

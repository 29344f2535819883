/*
 * Confirms a dialog by calling Home.useSelectedItem on home; the pressed button's index is
 * ignored.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeConfirmDialogListener implements DialogInterface.OnClickListener {
  private final Home home;

  HomeConfirmDialogListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Home.useSelectedItem(this.home);
  }
}

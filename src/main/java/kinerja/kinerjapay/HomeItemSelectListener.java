/*
 * Passes the index of the item picked in a dialog list straight to Home.useItemAt.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class HomeItemSelectListener implements DialogInterface.OnClickListener {
  private final Home home;

  HomeItemSelectListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Home.useItemAt(this.home, which);
  }
}

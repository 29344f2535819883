package kinerja.kinerjapay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

  DismissDialogListener(Home home) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

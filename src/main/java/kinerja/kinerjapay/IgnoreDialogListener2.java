package kinerja.kinerjapay;

import android.content.DialogInterface;

class IgnoreDialogListener2 implements DialogInterface.OnClickListener {

  IgnoreDialogListener2(Home home) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpDialogListener4 implements DialogInterface.OnClickListener {

  NoOpDialogListener4(Home home) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

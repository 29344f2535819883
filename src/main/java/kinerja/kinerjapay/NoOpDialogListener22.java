package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpDialogListener22 implements DialogInterface.OnClickListener {
  NoOpDialogListener22(Home home) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

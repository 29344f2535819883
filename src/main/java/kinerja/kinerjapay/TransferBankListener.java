/*
 * On the dialog button, marks the PIN prompt's purpose on home as a bank transfer and then opens
 * PIN validation.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class TransferBankListener implements DialogInterface.OnClickListener {
  private final Home home;

  TransferBankListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.home.pinPurpose = "transfer bank";
    this.home.showPinValidation();
  }
}

/*
 * Handles a pick in the account list dialog by copying the chosen entry's final word into the
 * parent's input field.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class BankAccountPickListener implements DialogInterface.OnClickListener {
  private final BankAccountTouchListener parent;

  BankAccountPickListener(BankAccountTouchListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which indexes tokenParts, the same array the dialog was built from in
    // BankAccountTouchListener.
    String accountProvider = parent.home.tokenParts[which];
    String[] accountParts = accountProvider.split(" ");
    // The account number is the last word of the entry.
    String accountNumber = accountParts[accountParts.length - 1];
    parent.input.setText(accountNumber);
  }
}

/*
 * When a finger lifts over the right-side icon of an input field, lists the stored accounts in a
 * dialog, or shows an alert when there are none. A pick goes to BankAccountPickListener, which
 * writes into this same field.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class BankAccountTouchListener implements View.OnTouchListener {

  final Home home;
  final EditText input;

  BankAccountTouchListener(Home home, EditText input) {
    this.home = home;
    this.input = input;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Only touches on the right compound drawable open the account list.
      if (event.getRawX() >= (input.getRight() - input.getCompoundDrawables()[2].getBounds()
              .width())) {
        if (this.home.tokenParts != null) {
          new AlertDialog.Builder(this.home.activity)
                  .setTitle("Pilih Rekening Tujuan").setCancelable(true)
                  .setItems(this.home.tokenParts, new BankAccountPickListener(this))
                  .show();
        } else {
          this.home.apiClient.showAlertDialog(this.home.activity, "", "Belum ada rekening yang terdaftar");
        }
      }
    }
    // Returning false lets the field still handle the touch as usual.
    return false;
  }
}

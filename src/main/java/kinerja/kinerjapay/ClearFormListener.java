package kinerja.kinerjapay;

import android.content.DialogInterface;

/**
 * Clears the contact form values cached on Home, so the form reopens empty.
 */
class ClearFormListener implements DialogInterface.OnClickListener {
    final Home home;

    ClearFormListener(Home home2) {
        this.home = home2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.home.billNumber = "";
        this.home.accountNumber2 = "";
        this.home.contactSubject = "";
        this.home.contactMessage = "";
    }
}

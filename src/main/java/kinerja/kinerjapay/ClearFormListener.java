/*
 * Dialog button handler that empties Home's four stored contact fields (name, email, subject,
 * message), discarding whatever values the contact form had saved there.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class ClearFormListener implements DialogInterface.OnClickListener {
    final Home home;

    ClearFormListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.home.contactName = "";
        this.home.contactEmail = "";
        this.home.contactSubject = "";
        this.home.contactMessage = "";
    }
}

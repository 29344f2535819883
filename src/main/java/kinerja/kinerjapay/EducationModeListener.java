/*
 * Dialog handler that marks the pending PIN check as "edukasi" and then opens Home's PIN
 * validation.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class EducationModeListener implements DialogInterface.OnClickListener {

    final Home home;

    EducationModeListener(Home h) {
        home = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.pinPurpose = "edukasi";
        home.showPinValidation();
    }
}

/*
 * Dialog button handler for the login SMS step. It shows the flipper's second child, writes how
 * many verification-code requests remain out of Login's total, and starts a ten-minute
 * SmsResendTimer that ticks every second.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.ViewFlipper;

class SmsDialogListener implements DialogInterface.OnClickListener {
    final ViewFlipper flipper;
    final Login login;

    SmsDialogListener(Login login2, ViewFlipper viewFlipper) {
        this.login = login2;
        this.flipper = viewFlipper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.flipper.setDisplayedChild(1);
        StringBuilder sb = new StringBuilder();
        sb.append("Permintaan Kode Verifikasi Anda yang tersisa : ");
        sb.append(this.login.verifyLeft);
        sb.append(" dari ");
        sb.append(this.login.verifyTotal);
        ((TextView) this.login.findViewById(R.id.tv_batasClick)).setText(sb.toString());
        new SmsResendTimer(this, 600000, 1000).start();
    }
}

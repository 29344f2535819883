package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

/**
 * Dialog button handler that clears the three PIN fields before leaving the PIN form.
 */
class PinResetClickListener implements DialogInterface.OnClickListener {
    final Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((EditText) this.home.findViewById(R.id.et_get_pin)).setText("");
        ((EditText) this.home.findViewById(R.id.et_get_pin_baru)).setText("");
        ((EditText) this.home.findViewById(R.id.et_get_conf_pin)).setText("");
        // A pinStatus of "0" hides the create-PIN layout and refreshes the balance; any other
        // value returns the wallet flipper to its first child.
        if (this.home.pinStatus.equals("0")) {
            this.home.findViewById(R.id.layoutCreateNewPin).setVisibility(View.GONE);
            this.home.refreshBalance(this.home.findViewById(R.id.img_refresh));
        } else {
            ((ViewFlipper) this.home.findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(0);
        }
    }

    PinResetClickListener(Home home) {
        this.home = home;
    }
}

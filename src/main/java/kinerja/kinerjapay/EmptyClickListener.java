package kinerja.kinerjapay;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    EmptyClickListener(Home home) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {


    NoOpDialogClickListener(Home adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

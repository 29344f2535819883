package kinerja.kinerjapay;

import android.content.DialogInterface;

class NoOpClickListener4 implements DialogInterface.OnClickListener {


    NoOpClickListener4(Home adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

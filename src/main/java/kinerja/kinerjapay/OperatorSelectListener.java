/*
 * Puts the chosen item's text after its first colon and the following character into the phone
 * field: "X: 0812" gives "0812". Without a colon, the first character is dropped.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class OperatorSelectListener implements DialogInterface.OnClickListener {
    final Home home;
    final CharSequence[] items;

    OperatorSelectListener(Home home, CharSequence[] charSequenceArr) {
        this.home = home;
        this.items = charSequenceArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = (String) this.items[i];
        ((EditText) this.home.activity.findViewById(R.id.actBuyBeliPulsaNoHP)).setText(String.valueOf(str.substring(str.indexOf(":") + 2)));
    }
}

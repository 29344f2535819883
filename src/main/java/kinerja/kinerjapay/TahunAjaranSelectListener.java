/*
 * Stores the school year chosen in a list dialog. which is used as an index into home.labels, so
 * the dialog must list those same labels; the chosen label goes both to selectedSchoolYear and to
 * the school-year field.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class TahunAjaranSelectListener implements DialogInterface.OnClickListener {
    final Home home;

    TahunAjaranSelectListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.selectedSchoolYear = home.labels[which];
        ((EditText) home.findViewById(R.id.et_tahun_ajaran)).setText(home.labels[which]);
    }
}

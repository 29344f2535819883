/*
 * Resets the education payment form when its dialog button is pressed. In order, it refreshes the
 * balance, calls saveAutoCompleteEntry with "edukasi", empties the eight education input fields,
 * flips the education layout back to its first child and calls initEducationForm.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ViewFlipper;

class EdukasiResetListener implements DialogInterface.OnClickListener {
    final Home home;

    EdukasiResetListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The refresh icon view is passed in as the argument refreshBalance receives.
        home.refreshBalance(home.findViewById(R.id.img_refresh));
        home.saveAutoCompleteEntry("edukasi");
        ((EditText) home.activity.findViewById(R.id.et_lembaga_edukasi)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_biaya_edukasi)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_nominal_edukasi)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_nama_peserta_didik)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_nik_peserta_didik)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_addMessage_edukasi)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_variasi)).setText("");
        ((EditText) home.activity.findViewById(R.id.et_tahun_ajaran)).setText("");
        ((ViewFlipper) home.activity.findViewById(R.id.flip_layout_edukasi)).setDisplayedChild(0);
        // The form is re-initialised only after the fields are cleared and the flipper is back on
        // its first child.
        home.initEducationForm();
    }
}

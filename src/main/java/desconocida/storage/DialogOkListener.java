package desconocida.storage;

import android.content.DialogInterface;

/**
 * The OK button of ApiClient's alert dialogs; the dialog closes itself.
 */
class DialogOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

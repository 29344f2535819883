package desconocida.storage;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(ApiClient client) {
    }

    /**
     * Does nothing. The dialog button dismisses the dialog by itself.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

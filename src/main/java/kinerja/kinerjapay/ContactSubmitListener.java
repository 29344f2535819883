package kinerja.kinerjapay;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;

import desconocida.storage.ApiClient;

/**
 * Validates the contact form and sends it with SendEmailTask.
 */
class ContactSubmitListener implements DialogInterface.OnClickListener {
    final Home home;
    final EditText numberText;
    final EditText numberText2;
    final EditText subjectText;
    final EditText textMessage;

    ContactSubmitListener(Home home2, EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        this.home = home2;
        // The first field goes to numberText2 (billNumber) and the second to numberText
        // (accountNumber2). The constructor argument order matters.
        this.numberText2 = editText;
        this.numberText = editText2;
        this.subjectText = editText3;
        this.textMessage = editText4;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ApiClient dialogHelper;
        Activity activity;
        String str;
        String str2;
        // Values are stored on Home before validation, so showContact can reopen the form with
        // what was typed.
        this.home.billNumber = this.numberText2.getText().toString();
        this.home.accountNumber2 = this.numberText.getText().toString();
        this.home.contactSubject = this.subjectText.getText().toString();
        this.home.contactMessage = this.textMessage.getText().toString();
        // All four fields are required. Empty input reopens the form with an alert.
        if (this.home.billNumber.contentEquals("") || this.home.accountNumber2.contentEquals("") || this.home.contactSubject.contentEquals("") || this.home.contactMessage.contentEquals("")) {
            this.home.showContact(null);
            dialogHelper = this.home.dialogHelper2;
            activity = this.home.activity;
            str = "Data tidak lengkap";
            str2 = "Semua kolom wajib diisi";
        } else if (this.home.dialogHelper2.isNetworkAvailable(this.home.activity)) {
            // A send already in progress makes this click do nothing, with no message.
            if (this.home.payLoadingView != null && this.home.payLoadingView.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            Home home2 = this.home;
            home2.payLoadingView = (SendEmailTask) new SendEmailTask(home2, null).execute(new String[]{"mobile", "contact.php", ""});
            return;
        } else {
            this.home.showContact(null);
            dialogHelper = this.home.dialogHelper2;
            activity = this.home.activity;
            str = "Kesalahan";
            str2 = "Jaringan Data tidak tersedia.";
        }
        // This single alert call serves both the missing-field case and the no-network case.
        dialogHelper.showAlertDialog(activity, str, str2);
    }
}

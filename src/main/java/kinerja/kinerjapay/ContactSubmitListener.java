/*
 * Copies the four contact inputs into Home's contact fields and then either reports an error or
 * starts a ContactSendTask. When a field is empty or no network is available, the form is reopened
 * through showContact and an alert is shown through the shared apiClient. Otherwise a new send
 * task starts unless the one stored on Home is still pending or running.
 */
package kinerja.kinerjapay;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;

import desconocida.storage.ApiClient;

/**
 * Validates the contact form and sends it with ContactSendTask.
 */
class ContactSubmitListener implements DialogInterface.OnClickListener {
    final Home home;
    final EditText nameText;
    final EditText emailText;
    final EditText subjectText;
    final EditText messageText;

    ContactSubmitListener(Home home, EditText nameText, EditText emailText, EditText subjectText, EditText messageText) {
        this.home = home;
        this.nameText = nameText;
        this.emailText = emailText;
        this.subjectText = subjectText;
        this.messageText = messageText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ApiClient apiClient;
        Activity activity;
        String title;
        String message;
        // The values are written to Home before any check, so they stay on Home even when
        // validation fails.
        this.home.contactName = this.nameText.getText().toString();
        this.home.contactEmail = this.emailText.getText().toString();
        this.home.contactSubject = this.subjectText.getText().toString();
        this.home.contactMessage = this.messageText.getText().toString();
        // contentEquals("") rejects only truly empty text; a field holding just spaces passes this
        // check.
        if (this.home.contactName.contentEquals("") || this.home.contactEmail.contentEquals("") || this.home.contactSubject.contentEquals("") || this.home.contactMessage.contentEquals("")) {
            this.home.showContact(null);
            apiClient = this.home.apiClient;
            activity = this.home.activity;
            title = "Data tidak lengkap";
            message = "Semua kolom wajib diisi";
        } else if (this.home.apiClient.isNetworkAvailable(this.home.activity)) {
            // While an earlier send has not finished, the click is dropped silently, with no alert
            // and no reopened form.
            if (this.home.contactSendTask != null && this.home.contactSendTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            // The parameter string is empty; the task reference is kept on Home so the check above
            // sees it on the next click.
            this.home.contactSendTask = (ContactSendTask) new ContactSendTask(this.home, null).execute(new String[]{"mobile", "contact.php", ""});
            return;
        } else {
            this.home.showContact(null);
            apiClient = this.home.apiClient;
            activity = this.home.activity;
            title = "Kesalahan";
            message = "Jaringan Data tidak tersedia.";
        }
        // Both error branches reach this single alert with the title and message each one chose.
        apiClient.showAlertDialog(activity, title, message);
    }
}

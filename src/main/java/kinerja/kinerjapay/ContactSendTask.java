/*
 * Sends the contact form that Home holds in contactName, contactEmail, contactSubject and
 * contactMessage as URL-encoded form data, then reports the result. The fields must be set before
 * execute. They are cleared once the reply arrives, whatever its outcome, so a failed send must be
 * typed again.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

import desconocida.util.StringUtils;

class ContactSendTask extends AsyncTask {
    final Home home;

    ContactSendTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        try {
            // The user id is sent as it stands, while each free-text field is URL-encoded, so
            // characters such as & or = in a message cannot split the body.
            String query = "user-id=" + home.userId;
            query = query + "&full_name=" + URLEncoder.encode(home.contactName, "UTF-8");
            query = query + "&email_address=" + URLEncoder.encode(home.contactEmail, "UTF-8");
            query = query + "&email_subject=" + URLEncoder.encode(home.contactSubject, "UTF-8");
            query = query + "&email_content=" + URLEncoder.encode(home.contactMessage, "UTF-8");
            return home.apiClient.sendRequest(params[0], params[1], query);
        } catch (IOException e) {
            // The IOException text is "0|" plus the message. It matches neither "0" nor "1" below,
            // so no dialog shows for it unless it mentions SSL.
            return StringUtils.errorText(e, StringUtils.builder("0|"));
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        String response = (String) obj;
        home.contactName = "";
        home.contactEmail = "";
        home.contactSubject = "";
        home.contactMessage = "";
        if (response.contains("www.mobilewallet.example") || response.contains("SSL")) {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        // Only the exact replies "0" and "1" show a result; any other text is ignored without a
        // message.
        if (response.contentEquals("0")) {
            home.apiClient.showAlertDialog(home.activity, "Error", "Pengiriman email gagal! Silahkan hubungi admin mengenai kesalahan ini.");
        } else if (response.contentEquals("1")) {
            home.apiClient.showAlertDialog(home.activity, "Berhasil dikirim", "Email Anda akan segera diproses.");
        }
    }
}

/*
 * Requests a password reset in the background. doInBackground posts step 1 with an email taken
 * from home.cardType. onPostExecute turns the pipe-separated reply into an information or error
 * dialog.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import desconocida.util.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;

class ForgotPasswordTask extends AsyncTask {

  private final Home home;

  // The second parameter is not used.
  ForgotPasswordTask(Home home, CardNumberTextWatcher outerClass)
  {
    super();
    this.home = home;
  }

  @Override
  protected Object doInBackground(Object[] args)
  {
    String response;
    try {    String url = (String) args[0];
      String requestPath = (String) args[1];
      String params = "m=1&step=1&email=" + URLEncoder.encode(String.valueOf(this.home.cardType), "UTF-8");

      response = this.home.apiClient.sendRequest(url, requestPath, params);
    } catch (IOException e) {
      // On an IO failure, text built on "0|" takes the reply's place, so onPostExecute handles it
      // like a server answer.
      response = StringUtils.errorText(e, StringUtils.builder("0|"));
    }

    return response;
  }

  @Override
  protected void onPostExecute(Object response)
  {
    // A reply holding the server host text or "SSL" counts as a connection failure and gets the
    // generic retry message.
    if ((StringUtils.hideAndContains(this.home, R.id.globalLoading, View.GONE, (String)response, "www.kinerjapay.com")) || (((String)response).contains("SSL")))
    {
      this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan",
              "Gagal mendapatkan respon dari server. Silahkan coba kembali");
    } else {
      // The response has the form "status|message".
      String[] responseToken = ((String)response).split("\\|");

      // Status "1" is shown under "Informasi" and any other status under "Kesalahan".
      // responseToken[1] needs the reply to hold at least one "|".
      if (responseToken[0].contentEquals("1")) {
        this.home.apiClient.showAlertDialog(this.home.activity, "Informasi", responseToken[1]);
      } else {
        this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", responseToken[1]);
      }
    }
  }
}
